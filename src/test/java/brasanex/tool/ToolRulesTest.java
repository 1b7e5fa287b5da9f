/*
 * Checks three helpers. Strtool.split keeps empty fields at both ends and treats its separator as
 * a regular expression. Tool.validIP accepts only four dot-separated numbers from 0 to 255.
 * ResourceStr appends a mnemonic to a caption only in Japanese.
 */
package brasanex.tool;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import brasanex.cap.ResourceStr;

class ToolRulesTest
{

    @Test
    void splitKeepsEmptyFieldsAndTakesARegularExpression()
    {
        // Unlike String.split, which drops trailing empty strings, both empty fields at the end
        // stay, giving five fields.
        assertArrayEquals(new String[] {"", "", "0.1.2.3", "", ""},
                          Strtool.split(";;0.1.2.3;;", ";"));
        // The dot is written as the class [.] because a bare "." would match every character.
        assertArrayEquals(new String[] {"01", "02", "0003"},
                          Strtool.split("01.02.0003", "[.]"));
        // right keeps the last two characters of "007".
        assertEquals("07", Strtool.right("007", 2));
    }


    @Test
    void validIpNeedsFourPartsOf0To255()
    {
        assertTrue(Tool.validIP("127.0.0.1"));
        assertTrue(Tool.validIP("255.255.255.0"));
        assertFalse(Tool.validIP("256.1.1.1"));
        assertFalse(Tool.validIP("1.2.3"));
        assertFalse(Tool.validIP("1.2.3.4.5"));
        assertFalse(Tool.validIP("a.b.c.d"));
        assertFalse(Tool.validIP(""));
    }


    @Test
    void mnemonicShownOnlyWhereTheCaptionLacksIt()
    {
        ResourceStr res = new ResourceStr("brasanex/shut/upgrade/caption",
                                          new String[] {"en", "ja"});
        // The English caption already carries the L, so it comes back unchanged.
        assertEquals("Close", res.getCaption("bt.close", 'L'));
        res.setCurLanguage(res.getLanguage("ja"));
        // The Japanese caption gets the mnemonic appended as "(L)".
        assertEquals(res.getCaption("bt.close") + "(L)", res.getCaption("bt.close", 'L'));
        // A key with no caption comes back as the key itself.
        assertEquals("no.such.key", res.getCaption("no.such.key"));
    }

}
