package com.renravex.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SNChallengeDataSourceTypeTest {

    @Test
    public void codesMapToTheirTypeAndUnknownCodesFallBackToSuggested() {
        for (SNChallengeDataSourceType type : SNChallengeDataSourceType.values()) {
            assertEquals(type, SNChallengeDataSourceType.getDataSpurceType(type.Value()));
        }
        assertEquals(SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested, SNChallengeDataSourceType.getDataSpurceType(7));
        assertEquals(SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested, SNChallengeDataSourceType.getDataSpurceType(-1));
    }
}
