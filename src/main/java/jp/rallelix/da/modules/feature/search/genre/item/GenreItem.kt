/*
 * Shows one genre as an icon and a name followed by its comic count in the label color. A tap
 * anywhere on the row reports the genre and its type to the listener. The styled text is built
 * once and reused on later binds.
 */
package jp.rallelix.da.modules.feature.search.genre.item

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.GenreItemBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.search.R
import jp.rallelix.da.modules.feature.search.genre.GenreType
import jp.rallelix.da.modules.model.palcy.TagGenre as GenreTag

data class GenreItem(
        private val genreTag: GenreTag,
        private val genreType: GenreType,
        private val listener: GenreListener
) : Item<GroupieViewHolder>("genre_${genreTag.tag.id}".stringHashCode()) {

    /**
     * Sits outside the constructor, so data-class equality and hashing ignore it.
     */
    private var builder: SpannableStringBuilder? = null

    interface GenreListener {
        fun tapGenre(genreTag: GenreTag, genreType: GenreType)
    }

    override fun getLayout(): Int = R.layout.genre_item

    private fun createBuilder(binding: GenreItemBinding): CharSequence {
        // Only the first call builds the text, so the label color comes from the first binding's
        // context.
        var builder = builder ?: SpannableStringBuilder().apply {
            val color = ContextCompat.getColor(binding.root.context, R.color.label)
            val span = ForegroundColorSpan(color)
            // A tag named Action with comicCount 12 yields "Action (12)", with only " (12)"
            // colored.
            val count = " (${genreTag.comicCount})"

            append(genreTag.tag.name)
            append(count, span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        this@GenreItem.builder = builder
        return builder
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = GenreItemBinding.bind(viewHolder.itemView)
        binding.imageView.load(genreTag.iconImageUrl) {
            placeholder(R.color.placeholder)
            error(R.color.placeholder)
        }
        binding.name.text = createBuilder(binding)

        binding.root.setOnClickListener {
            listener.tapGenre(genreTag, genreType)
        }
    }
}
