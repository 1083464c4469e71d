/*
 * Holds the data for one accessory entry: category, product name, an image resource id, its colors
 * and some flags. The two enums map each color and category to a string resource.
 */
package com.samsung.s6exp.fragment;

import android.content.Context;

import com.samsung.s6exp.de.R;

public class AcceData{
    public enum ColorType{
        black(R.string.catalog_ball_color_name1),
        silver(R.string.catalog_ball_color_name2),
        gold(R.string.catalog_ball_color_name3),
        blueblack(R.string.catalog_ball_color_name4),
        white(R.string.catalog_ball_color_name5),
        blue(R.string.catalog_ball_color_name6),
        green(R.string.catalog_ball_color_name7),
        orange(R.string.catalog_ball_color_name8),
        yellow(R.string.catalog_ball_color_name9),
        red(R.string.catalog_ball_color_name10),
        charcolblack(R.string.catalog_ball_color_name11),
        none(-1);
        
        private ColorType(int res) {
            colorRes = res;
        }
        private int colorRes;
        public String getColorName(Context context){
            // The none color, with -1, yields an empty string; other names have every non-breaking
            // space removed, so a name with one between two words comes back with the words
            // joined.
            return colorRes == -1 ? "" :context.getResources().getString(colorRes).replaceAll("\u00A0","");
        }
    }
    public enum Categorty{
        Case(R.string.case_),Power(R.string.power),Audio(R.string.audio);
        private Categorty(int res) {
            this.res = res;
        }
        int res;
        public String getName(Context ctx){
            return ctx.getResources().getString(res);
        }
    }
    public Categorty category;
    public String productName;
    public int mainResourceId;
    public ColorType[] colors;
    public boolean isColor;
    public ColorType frontBackColor;
    
    public boolean isOnlyEdge;
    /**
     * Another AcceData held by reference; nothing here sets or reads it.
     */
    public AcceData edge;
}
