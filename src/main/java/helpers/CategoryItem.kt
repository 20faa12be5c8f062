package helpers

/** One category of the content server's list. */
class CategoryItem(val imgurl: String, val category: String, val name: String, val count: Int)
