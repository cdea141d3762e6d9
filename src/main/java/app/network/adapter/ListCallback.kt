package app.network.adapter

import Fq.a_2
import Ts.w_2

/**
 * Fixes a_2's type argument to List<w_2> and adds no members of its own.
 */
interface ListCallback : a_2<List<w_2>>
