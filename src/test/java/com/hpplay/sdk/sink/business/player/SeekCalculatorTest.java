package com.hpplay.sdk.sink.business.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A held seek key moves in steps that its hold time spaces apart. */
public class SeekCalculatorTest {

    @Test
    public void aHeldKeyStepsOnceAThresholdHasPassedSinceTheLastStep() throws Exception {
        SeekCalculator calculator = new SeekCalculator();
        calculator.setDuration(20 * 60 * 1000);
        calculator.start();
        assertTrue(calculator.getSeekStep() > 0);
        // 600 ms is past the 512 ms threshold counted from the first step, so this call steps
        // again.
        Thread.sleep(600);
        assertTrue(calculator.getSeekStep() > 0);
        // The key's next repeat comes well within the first second's 512 ms.
        assertEquals(0, calculator.getSeekStep());
    }
}
