/*
 * Runs IDCardValidate.validate_effective on accepted and rejected identity numbers. An accepted
 * number comes back unchanged. A rejected one comes back as some other string, which is the
 * message.
 */
package com.common.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class IDCardValidateTest {

    @Test
    public void validNumbersComeBackUnchanged() {
        // Both an upper-case and a lower-case final X are accepted and returned exactly as given.
        // The last entry is 15 characters long, so that older length is accepted as well.
        String[] valid = {"11010519491231002X", "11010519491231002x", "320106200002294562", "110105491231002"};
        for (String id : valid) {
            assertEquals(id, IDCardValidate.validate_effective(id));
        }
    }

    @Test
    public void invalidNumbersGiveAMessage() {
        String[] invalid = {
                "110105194912310021",  // wrong check digit
                "32010620000229456X",  // wrong check digit
                "11010519491231002",   // 17 characters
                "1101051949123100211", // 19 characters
                "",
                "11010519A91231002X",  // letter inside the number
                "110105199002300013",  // 30 February
                "990105194912310020",  // no such province
        };
        // Each case only has to give back something other than its input. The message itself is
        // not checked, so one assertion covers check digit, length, character, date and province
        // errors.
        for (String id : invalid) {
            String result = IDCardValidate.validate_effective(id);
            assertNotEquals(id, result);
        }
        // A 4-character input and a 19-character input give the same result, which shows that any
        // length error yields one fixed message whatever the input was.
        assertEquals(IDCardValidate.validate_effective("1234"), IDCardValidate.validate_effective("1101051949123100211"));
    }
}
