package com.cydelor.ime;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ImeHost.RealTabHost.class, ImeHost.RealTabSpec.class})
public class StartupTest {
    @Test
    public void typesIntoEditor() {
        ImeHost host = new ImeHost();
        host.type("hello");
        assertEquals("hello", host.text());
    }
}
