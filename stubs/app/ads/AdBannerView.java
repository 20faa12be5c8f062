package ads;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Stand-in for the ad SDK's adaptive banner (stubs/, see README), the class the code also names
 * o3.g_2: like AdView it is never filled and shows nothing.
 */
public class AdBannerView extends AdView
{
	public AdBannerView(Context context)
	{
		super(context);
	}
}
