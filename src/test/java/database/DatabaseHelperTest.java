/*
 * Checks that DatabaseHelper keeps saved ids as one comma-separated string, newest first. An id
 * saved again moves to the front instead of appearing twice. The list also survives closing and
 * reopening the database.
 */
package database;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;

import lantevik.allinone.video.HostRunner;

@RunWith(HostRunner.class)
public class DatabaseHelperTest {

    @Test
    public void keepsRecentIdsLatestFirstWithoutRepeats() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.prepareTables();
        assertEquals("", helper.getRecentIds());
        helper.save("5");
        helper.save("2");
        helper.save("5");
        helper.close();
        DatabaseHelper reopened = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals("5,2", reopened.getRecentIds());
        reopened.close();
    }
}
