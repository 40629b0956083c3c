package com.taldevo.webphone.shareFeed;

import static org.junit.Assert.assertEquals;

import com.taldevo.webphone.shareFeed.utils.TimeParser;
import java.text.SimpleDateFormat;
import java.util.Locale;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The time that a tap on a time in a feed item opens, on a phone whose language is not English. */
public class TimeParserTest {
    private static final Locale DEVICE = Locale.getDefault();

    @BeforeClass
    public static void koreanPhone() {
        Locale.setDefault(Locale.KOREA);
    }

    @AfterClass
    public static void restore() {
        Locale.setDefault(DEVICE);
    }

    private static String parsed(String time) {
        return new SimpleDateFormat("HH:mm", Locale.ROOT).format(TimeParser.INSTANCE.parseTime(time));
    }

    @Test
    public void timesWithAndWithoutAMarkerAreReadAsWritten() {
        assertEquals("12:30", parsed("12:30"));
        assertEquals("21:05", parsed("9:05 pm"));
        assertEquals("21:05", parsed("9:05PM"));
        assertEquals("09:05", parsed("9:05 am"));
    }
}
