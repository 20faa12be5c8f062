/*
 * Lets the user drag a view inside a RelativeLayout by rewriting its margins. The finger's offset
 * from the view's corner is kept in the activity's x and y fields between events.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class DragTouchListener implements View.OnTouchListener
{
	final SecondActivity activity;
	
	DragTouchListener(SecondActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
    public boolean onTouch(View view, MotionEvent event) 
    {
		try
		{
			int X = (int) event.getRawX();
    		int Y = (int) event.getRawY();
 
    		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
 
    		switch (event.getAction() & MotionEvent.ACTION_MASK) 
    		{
            	case MotionEvent.ACTION_DOWN:
            	{
            		// Stores the grab offset. Touching at raw (300, 500) on a view with margins
            		// (100, 200) gives x=200 and y=300, so a move to (350, 520) sets the margins
            		// to (150, 220).
            		activity.x = X - layoutParams.leftMargin;
            		activity.y = Y - layoutParams.topMargin;
            		break;
            	}

            	case MotionEvent.ACTION_UP:
            	{
            		activity.x = X - layoutParams.leftMargin;
                	activity.y = Y - layoutParams.topMargin;
            		break;
            	}

            	case MotionEvent.ACTION_POINTER_DOWN:
                	break;

            	case MotionEvent.ACTION_POINTER_UP:
            		break;

            	case MotionEvent.ACTION_MOVE:
            		// moves the view with the finger, keeping the grab offset
            		layoutParams.leftMargin = X - activity.x;
            		layoutParams.topMargin = Y - activity.y;
            		layoutParams.rightMargin = -250;
            		layoutParams.bottomMargin = -250;
            		view.setLayoutParams(layoutParams);
            		break;   
 
            }
    		// Redraws the drag area after every event so the new margins show.
    		activity.dragArea.invalidate();
		}
		catch(Exception e){}
        // Returns true even after a caught exception, so the view consumes the gesture and keeps
        // receiving the move and up events.
        return true;
    }
}
