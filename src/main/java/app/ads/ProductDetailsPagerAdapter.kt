/*
 * Pages through a fixed, prebuilt list of product detail tab fragments. The count is the list
 * size, and each position returns the fragment at that index.
 */
package app.ads

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsTabFragment

class ProductDetailsPagerAdapter( val tabFragments: List<ProductDetailsTabFragment<*>>, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return tabFragments.size
    }
    override fun getItem(position: Int): ProductDetailsTabFragment<*> {
        return tabFragments[position]
    }
}
