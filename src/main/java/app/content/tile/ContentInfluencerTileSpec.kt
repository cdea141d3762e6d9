package app.content.tile

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize

/**
 * A feed tile that plays an influencer's video, with the title, the influencer's name and avatar,
 * and the video's length. The id identifies the tile when feed lists are diffed.
 */
@Parcelize
data class ContentInfluencerTileSpec(
    val id: String,
    val videoUrl: String?,
    val aspectRatio: String?,
    val titleSpec: WishTextViewSpec?,
    val nameSpec: WishTextViewSpec?,
    val avatarUrl: String?,
    val durationSeconds: Int = 0,
    val autoPlay: Boolean?,
) : Parcelable
