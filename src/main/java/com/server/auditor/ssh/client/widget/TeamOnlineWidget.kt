/*
 * A ConstraintLayout that inflates the team online layout and fills up to three avatar slots from
 * a list of team members, plus a team name label. updateOnlineUsers pairs each image slot with a
 * letter view by position and hides slots beyond the list. An entry with an image URI shows that
 * image. Otherwise it shows the last letter of the email over a placeholder avatar picked from
 * avatarResIds. A border in the theme accent color marks members whose isOnline is true.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.utils.AppThemeUtils
import kotlin.math.abs

class TeamOnlineWidget : ConstraintLayout {

    /**
     * Nine placeholder drawables, indexed by the user id or email length modulo the list size, so
     * a given member always gets the same avatar.
     */
    private val avatarResIds = listOf(
        R.drawable.ic_simple_avatar_1,
        R.drawable.ic_simple_avatar_2,
        R.drawable.ic_simple_avatar_3,
        R.drawable.ic_simple_avatar_4,
        R.drawable.ic_simple_avatar_5,
        R.drawable.ic_simple_avatar_6,
        R.drawable.ic_simple_avatar_7,
        R.drawable.ic_simple_avatar_8,
        R.drawable.ic_simple_avatar_9,
    )
    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflateLayout()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyle: Int
    ) : super(context, attributeSet, defStyle) {
        inflateLayout()
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view, so the later
     * findViewById calls find them; every constructor calls it.
     */
    private fun inflateLayout() {
        (LayoutInflater.from(context).inflate(
            R.layout.team_online_widget,
            this
        ) as ConstraintLayout)
    }

    fun updateOnlineUsers(onlineList: List<OnlineEntity>) {
        // Both lists use the same slot order, so onlineList[0] goes to the
        // third_image/third_letter pair, [1] to second and [2] to first.
        val imageViews = listOf<SimpleDraweeView>(
            findViewById(ViewIds.third_image),
            findViewById(ViewIds.second_image),
            findViewById(ViewIds.first_image)
        )
        val textViews: List<AppCompatTextView> = listOf(
            findViewById(ViewIds.third_letter),
            findViewById(ViewIds.second_letter),
            findViewById(ViewIds.first_letter)
        )
        // The counter appears only with more than three entries, and it shows the total count,
        // e.g. 5 entries show "5" next to three avatars.
        if (onlineList.size > imageViews.size) {
            val counterTextView = findViewById<AppCompatTextView>(ViewIds.counter)
            counterTextView.text = onlineList.size.toString()
            counterTextView.visibility = View.VISIBLE
        } else {
            val counterTextView = findViewById<AppCompatTextView>(ViewIds.counter)
            counterTextView.visibility = View.GONE
        }
        val onlineBorderColor = ContextCompat.getColor(
            context,
            AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.accentUIColor)
        )
        imageViews.forEachIndexed { index, simpleDraweeView ->
            if (onlineList.lastIndex >= index) {
                val onlineEntity = onlineList[index]
                if (onlineEntity.imageUri != null) {
                    simpleDraweeView.visibility = View.VISIBLE
                    simpleDraweeView.setImageURI(onlineEntity.imageUri, context)
                    textViews[index].visibility = View.GONE
                } else {
                    val emailLastChar = onlineEntity
                        .email
                        .uppercase()
                        .last()
                        .toString()
                    textViews[index].text = emailLastChar
                    textViews[index].visibility = View.VISIBLE
                    simpleDraweeView.visibility = View.VISIBLE

                    // Pick a placeholder avatar deterministically from the user id, or the email length if unknown
                    if (onlineEntity.userId != 0L) {
                        // abs keeps negative ids in range: 12 % 9 = 3 picks ic_simple_avatar_4,
                        // and -14 % 9 = -5 becomes 5.
                        val index = abs(onlineEntity.userId % avatarResIds.size).toInt()
                        simpleDraweeView.setActualImageResource(avatarResIds[index])
                    } else {
                        // With userId 0 as the unknown marker, an email of length 11 gives 11 % 9
                        // = 2, which is ic_simple_avatar_3.
                        val index = abs(onlineEntity.email.length % avatarResIds.size)
                        simpleDraweeView.setActualImageResource(avatarResIds[index])
                    }
                }
                // If the hierarchy has no rounding params, the safe calls skip the border.
                // Assigning the params back is what applies the new border color.
                val roundingParams = simpleDraweeView.hierarchy.roundingParams
                if (onlineEntity.isOnline) {
                    roundingParams?.setBorderColor(onlineBorderColor)
                } else {
                    roundingParams?.setBorderColor(Color.TRANSPARENT)
                }
                simpleDraweeView.hierarchy.roundingParams = roundingParams
            } else {
                // Slots with no matching entry are hidden, so a shorter list does not leave stale
                // avatars from an earlier call.
                simpleDraweeView.visibility = View.GONE
                textViews[index].visibility = View.GONE
            }
        }
    }

    fun setTeamName(teamName: String) {
        val teamNameView = findViewById<AppCompatTextView>(ViewIds.team_name)
        teamNameView.text = teamName
    }

    /**
     * A userId of 0 is treated as unknown and makes the avatar choice fall back to the email
     * length.
     */
    data class OnlineEntity(
        val email: String, val isOnline: Boolean,
        val imageUri: Uri?, val userId: Long
    )
}
