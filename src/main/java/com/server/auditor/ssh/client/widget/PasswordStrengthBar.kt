/*
 * Shows password strength as three bar segments, coloured by a zxcvbn Strength result. Inflation
 * attaches the segment layout to this LinearLayout and resets every segment to the neutral
 * background. setStrength turns the score and the password length into a count and a colour, and
 * fills that many segments from the left.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.nulabinc.zxcvbn.Strength
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds

class PasswordStrengthBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var viewArray: Array<View>

    init {
        initViews()
    }

    private fun initViews() {
        // Passing this as root with the default attach flag adds the layout to this bar and
        // returns the bar itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.password_strength_bar_layout, this)

        viewArray = arrayOf(
            view.findViewById(R.id.view1),
            view.findViewById(R.id.view2),
            view.findViewById(R.id.view3)
        )

        for (segment in viewArray) {
            segment.setBackgroundResource(R.drawable.pass_strength_bg)
        }
    }

    fun setPassStrengthLabel(label: String) {
        // The label view is looked up again on each call rather than cached.
        val textView: AppCompatTextView = findViewById(ViewIds.strength_bar_label)
        textView.text = label
    }

    fun setStrength(strength: Strength) {
        val score = strength.score
        var passLength = 0
        if(strength.password != null)
            passLength = strength.password!!.length
        val id: Int
        val viewsCount: Int
        // An empty or null password clears all segments, whatever its score.
        if (passLength == 0) {
            viewsCount = 0
            id = R.drawable.pass_strength_bg
        } else {
            // zxcvbn scores range from 0 to 4: 0–2 lights one red segment, 3 lights two yellow,
            // and 4 lights all three green.
            when (score) {
                in 0..2 -> {
                    viewsCount = 1
                    id = R.drawable.pass_strength_red
                }
                3 -> {
                    viewsCount = 2
                    id = R.drawable.pass_strength_yellow
                }
                else -> {
                    viewsCount = 3
                    id = R.drawable.pass_strength_green
                }
            }
        }
        // Segments beyond the count are reset explicitly, so a weaker result after a stronger one
        // clears the extra colour.
        for (i in viewArray.indices) {
            if (i < viewsCount) {
                viewArray[i].setBackgroundResource(id)
            } else {
                viewArray[i].setBackgroundResource(R.drawable.pass_strength_bg)
            }
        }
    }
}
