/*
 * Turns counts into short strings with the ten_thousand_unit (10^4) or billion_unit (10^8) string
 * resource, and turns seconds into mm:ss text. formatNumStringBase scales by slicing the decimal
 * digit string rather than dividing, so digits past the one shown are cut, not rounded.
 * formatNumStringWithFont reuses that output and shrinks its unit.
 */
package com.wf.dance.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.wf.dance.R;
import com.wf.dance.WfDanceApplication;

public class NumberUtils {
    /**
     * 格式化数字 转换 亿 万 单位
     */
    public static String formatNumStringBase(long numLong) {
        // Zero returns early as "0", before any sign handling.
        if (numLong == 0) {
            return "0";
        }
        StringBuffer result = new StringBuffer();
        /* 正负处理*/
        if (numLong < 0) {
            result.append("-");
        }

        // The sign has already been written, so the rest works on the magnitude alone.
        numLong = Math.abs(numLong);
        if (numLong <= 9999) { /*小于五位数*/
            String numStr = String.valueOf(numLong).trim();

            result.append(numStr);

        } else if (numLong >= 10000 && numLong <= 999999) {/* 万级*/

            // offset = len - 4 keeps the whole ten-thousands part, and the next single digit
            // becomes the decimal. Example: 123456 has len 6, so tmp1 is "12" and tmp2 is "3",
            // giving "12.3" plus the unit. 10000 gives "1.0".
            String numStr = String.valueOf(numLong).trim();
            int len = numStr.length();

            int offset = (len - 4);

            String tmp1 = numStr.substring(0, offset);
            String tmp2 = numStr.substring(offset, len - 3);

            result.append(tmp1).append(".").append(tmp2).append(WfDanceApplication.getAppContext().getString(R.string.ten_thousand_unit));

        } else if (numLong >= 1000000 && numLong <= 9999999) {/*百万级*/

            // Same slicing for seven digits: 1234567 gives "123" and "4", so "123.4" plus the
            // ten-thousand unit.
            String numStr = String.valueOf(numLong).trim();
            int len = numStr.length();
            int offset = (len - 4);

            String tmp1 = numStr.substring(0, offset);
            String tmp2 = numStr.substring(offset, len - 3);

            result.append(tmp1).append(".").append(tmp2).append(WfDanceApplication.getAppContext().getString(R.string.ten_thousand_unit));

        } else if (numLong >= 10000000 && numLong <= 99999999) {/*千万级*/

            // Eight digits drop the decimal: 12345678 gives "1234" plus the ten-thousand unit.
            String numStr = String.valueOf(numLong).trim();
            int len = numStr.length();
            int offset = (len - 4);
            String tmp1 = numStr.substring(0, offset);

            result.append(tmp1).append(WfDanceApplication.getAppContext().getString(R.string.ten_thousand_unit));

        } else if (numLong >= 100000000 && numLong <= 9999999999L) {/*亿级*/

            // offset = len - 8 scales by 10^8. Example: 123456789 has len 9, so the result is "1"
            // and "2", giving "1.2" plus billion_unit.
            String tmp1 = String.valueOf(numLong).trim();
            int len = tmp1.length();
            int offset = (len - 8);

            String tmp2 = tmp1.substring(0, offset);
            String tmp3 = tmp1.substring(offset, len - 7);

            result.append(tmp2).append(".").append(tmp3).append(WfDanceApplication.getAppContext().getString(R.string.billion_unit));


        } else if (numLong >= 10000000000L && numLong <= 99999999999L) {/*百亿级*/

            // Eleven digits: 12345678901 gives "123.4" plus billion_unit.
            String tmp1 = String.valueOf(numLong).trim();
            int len = tmp1.length();
            int offset = (len - 8);

            String tmp2 = tmp1.substring(0, offset);
            String tmp3 = tmp1.substring(offset, len - 7);

            result.append(tmp2).append(".").append(tmp3).append(WfDanceApplication.getAppContext().getString(R.string.billion_unit));

        } else {/*千亿级*/

            // Twelve or more digits drop the decimal: 123456789012 gives "1234" plus billion_unit.
            String tmp1 = String.valueOf(numLong).trim();
            int len = tmp1.length();
            int offset = (len - 8);

            String tmp2 = tmp1.substring(0, offset);
            result.append(tmp2).append(WfDanceApplication.getAppContext().getString(R.string.billion_unit));
        }
        return result.toString();

    }


    /**
     * The AbsoluteSizeSpan, sized in pixels, covers only the last character, so the whole unit is
     * resized only when the unit string is one character long. Plain numbers with no unit get no
     * span.
     */
    public static SpannableString formatNumStringWithFont(long numLong,int unitSize){
        String str = formatNumStringBase(numLong);

        SpannableString spannableStr = new SpannableString(str);
        if(str.endsWith(WfDanceApplication.getAppContext().getString(R.string.ten_thousand_unit))
                || str.endsWith(WfDanceApplication.getAppContext().getString(R.string.billion_unit))){
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(unitSize);
            spannableStr.setSpan(span, str.length()-1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStr;
    }


    /**
     * Anything after the first "." is dropped before parsing, so "125.7" counts as 125 seconds.
     * Text that is not a number makes Long.valueOf throw NumberFormatException.
     */
    public static String formatSecondToTime(String str) {

        long totalSecond = 0 ;
        if(str.indexOf(".") != -1){
            totalSecond = Long.valueOf(str.substring(0, str.indexOf(".")));
        }else{
            totalSecond = Long.valueOf(str);
        }
        long min = 0;
        long second = 0;
        min=totalSecond/60;
        second=totalSecond % 60;


        // Minutes and seconds below 10 each get a leading zero, so 125 gives "02:05". Minutes are
        // never folded into hours, so 3700 gives "61:40".
        if (second < 10) {
            if(min < 10){
                return new StringBuffer("").append("0").append(""+min).append(":")
                        .append("0").append(second).toString();
            }
            return new StringBuffer("").append(""+min).append(":")
                    .append("0").append(second).toString();
        }else{
            if(min < 10){
                return new StringBuffer("").append("0").append(""+min).append(":")
                        .append(second).toString();
            }
            return new StringBuffer("").append(""+min).append(":")
                    .append(second).toString();
        }
    }
}
