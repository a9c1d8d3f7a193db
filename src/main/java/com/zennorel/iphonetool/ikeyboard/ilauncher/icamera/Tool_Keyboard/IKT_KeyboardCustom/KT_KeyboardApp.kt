/*
 * Keyboard whose height is fixed by the caller, with key height and vertical gap derived from that
 * height in the init block. setKeyHeight then restacks the rows below the first one using those
 * derived values, whatever height is passed to it.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_KeyboardCustom

import android.content.Context
import android.inputmethodservice.Keyboard

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_AppUtils.KT_UtilsApp

class KT_KeyboardApp(context: Context, xmlLayoutResId: Int, keyboardHeight: Int, SET: Int) :
    Keyboard(context, xmlLayoutResId) {

    private var keyboardHeight = 0
    private var mKeyHeight: Int? = null
    private var mVerticleGap = 0
    private var margin = 0
    private var lastHeight = 0
    private var set = 0


    override fun getHeight(): Int {
        // Returns the height passed to the constructor rather than one computed from the layout.
        return keyboardHeight
    }

    override fun setKeyHeight(height: Int) {
        var lastKey = 0
        // Keys are walked in order. A key whose y is greater than the previous row's y starts a
        // new row and pushes margin down by one key height plus the gap. With mKeyHeight 118 and
        // gap 11, a first call puts the second row at 129 and the third at 258. Because margin is
        // a field, it keeps its value between calls.
        for (key in keys) {
            try {
                key.height = height
                if (key.y != 0) {
                    try {
                        if (key.y - lastKey > 0) {
                            try {
                                margin += mKeyHeight!! + mVerticleGap
                                lastKey = key.y
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        key.y = margin
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        super.setKeyHeight(height)
    }

    init {
        this.set = SET
        this.keyboardHeight = keyboardHeight
        if (SET == 0) {
            try {
                val isLang21 = KT_UtilsApp.CurrentLang == 21
                if (KT_UtilsApp.CurrentLang != 37 && !isLang21 && KT_UtilsApp.CurrentLang != 44) {
                    mKeyHeight = this.keyboardHeight / 4
                }
                mKeyHeight = this.keyboardHeight / 5
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            try {
                mKeyHeight = keyboardHeight / 4
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Example with SET not 0 and a height of 500: key height 125, gap 125/11 = 11, and 11/1.5
        // = 7.33 truncates to 7, so keys become 118 high.
        mVerticleGap = mKeyHeight!! / 11
        val percent = mVerticleGap / 1.5
        mKeyHeight=mKeyHeight!!- percent.toInt()
        // Reads the values the base layout set, before keyHeight is replaced on the next line.
        lastHeight = keyHeight + verticalGap
        keyHeight = mKeyHeight!!
    }
}
