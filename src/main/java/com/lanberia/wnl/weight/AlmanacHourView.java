/*
 * Builds a horizontal row of time-slot cells, one per entry in the stem-name array. Each cell
 * shows the stem, branch and hate text at the same index, and the cell at the chosen position is
 * drawn in red. Each call to setHourData rebuilds the row from scratch and records the chosen
 * position.
 */
package com.lanberia.wnl.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanberia.wnl.R;

import lib.tools.core.util.ArrayHelper;

public class AlmanacHourView extends LinearLayout {
    /**
     * 当前时辰
     */
    public int currentHourPosition;

    public AlmanacHourView(Context context) {
        super(context);
        init();
    }

    public AlmanacHourView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    public final void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置时辰
     *
     * @param celestialStemNames 天干
     * @param earthlyBranchNames 地支
     * @param hourHates          宜忌
     * @param position           时辰下标
     */
    public void setHourData(String[] celestialStemNames, String[] earthlyBranchNames, String[] hourHates, int position) {
        if (getContext() == null) {
            return;
        }
        // The position is stored even when the row is left empty below. getCurrentHourPosition
        // always returns the last value passed in.
        this.currentHourPosition = position;
        // Earlier cells are removed first, so repeated calls replace the row instead of appending
        // to it.
        removeAllViews();
        // If any of the three arrays is empty, the row stays empty.
        if (ArrayHelper.isEmpty(celestialStemNames) || ArrayHelper.isEmpty(earthlyBranchNames) || ArrayHelper.isEmpty(hourHates)) {
            return;
        }
        // The stem array sets the cell count. Shorter branch or hate arrays leave the trailing
        // cells without that text; for example, 12 stems with 10 branches leave branch text blank
        // in cells 10 and 11.
        for (int i = 0; i < celestialStemNames.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_almanac_hour, null);
            TextView tvCelestialStem = view.findViewById(R.id.tv_celestialStem);
            TextView tvEarthlyBranch = view.findViewById(R.id.tv_earthlyBranch);
            TextView tvHourSuit = view.findViewById(R.id.tv_hour_hate);
            String celestialStem = celestialStemNames[i];
            if (!TextUtils.isEmpty(celestialStem)) {
                tvCelestialStem.setText(celestialStem);
            }

            if (i < earthlyBranchNames.length) {
                String earthlyBranch = earthlyBranchNames[i];
                if (!TextUtils.isEmpty(earthlyBranch)) {
                    tvEarthlyBranch.setText(earthlyBranch);
                }
            }

            if (i < hourHates.length) {
                String suit = hourHates[i];
                if (!TextUtils.isEmpty(suit)) {
                    tvHourSuit.setText(suit);
                }
            }
            // Only the cell whose index equals position turns red. A position outside the array
            // highlights no cell.
            tvCelestialStem.setTextColor(getResources().getColor(i == position ? R.color.wnl_app_red :
                    R.color.wnl_font_black_2));
            tvEarthlyBranch.setTextColor(getResources().getColor(i == position ? R.color.wnl_app_red :
                    R.color.wnl_font_black_2));
            tvHourSuit.setTextColor(getResources().getColor(i == position ? R.color.wnl_app_red : R.color.wnl_font_black_2));
            // Zero width with weight 1 splits the row width equally among all cells.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);
            this.addView(view);
        }
    }

    public int getCurrentHourPosition() {
        return currentHourPosition;
    }
}
