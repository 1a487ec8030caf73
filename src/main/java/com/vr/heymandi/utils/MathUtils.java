/*
 * Number rounding and regex match ranges: getMatchesPositionWithRegex returns the start and end
 * offset of each match, with end exclusive as Matcher reports it.
 */
package com.vr.heymandi.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MathUtils {

    public static double round(double value, int places) {
        // Parsing Double.toString keeps the shown decimals: 2.675 at two places becomes 2.68,
        // while the exact binary value would round to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static List<MatchesPositions> getMatchesPositionWithRegex(String text, String regex) {
        List<MatchesPositions> positions = new ArrayList<>();
        // The pattern is compiled on each call; an invalid regex throws PatternSyntaxException.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            positions.add(new MatchesPositions(matcher.start(), matcher.end()));
        }
        return positions;
    }

    public static class MatchesPositions {
        private final int start;
        private final int end;

        public MatchesPositions(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
