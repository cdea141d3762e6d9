package app.ads

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.H_2
import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsTabFragment

class ProductDetailsPagerAdapter( val tabFragments: List<ProductDetailsTabFragment<*>>, fm: FragmentManager) :
    H_2(fm) {

    override fun getCount(): Int {
        return tabFragments.size
    }
    /**
     * position must be in 0 until getCount(), or the list lookup throws.
     */
    override fun e(position: Int): ProductDetailsTabFragment<*> {
        return tabFragments[position]
    }
}
