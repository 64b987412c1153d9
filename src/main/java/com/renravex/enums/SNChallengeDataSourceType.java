/*
 * Names seven challenge data sources, each with a fixed integer code from 0 to 6. Value returns a
 * constant's code, and getDataSpurceType turns a code back into its constant.
 */
package com.renravex.enums;

public enum SNChallengeDataSourceType {

  SNChallengeDataSourceTypeCelebrity(0),
  SNChallengeDataSourceTypePrivate(1),
  SNChallengeDataSourceTypeOpen(2),
  SNChallengeDataSourceTypeSuggested(3),
  SNChallengeDataSourceTypeCompleted(4),
  SNChallengeDataSourceTypeWaiting(5),
  SNChallengeDataSourceTypeAccepted(6);


    private final int _value;

    private SNChallengeDataSourceType(int val) {
        this._value = val;
    }

    public int Value() {
        return this._value;
    }

    /**
     * Maps each code from 0 to 6 to the constant built with it. Any other number, such as -1 or 7,
     * falls to SNChallengeDataSourceTypeSuggested, so the lookup never returns null.
     */
    public static SNChallengeDataSourceType getDataSpurceType( int id){

        SNChallengeDataSourceType type;

        switch (id){
            case 0: type = SNChallengeDataSourceTypeCelebrity;
                break;
            case 1: type = SNChallengeDataSourceTypePrivate;
                break;
            case 2: type = SNChallengeDataSourceTypeOpen;
                break;
            case 3: type = SNChallengeDataSourceTypeSuggested;
                break;
            case 4: type = SNChallengeDataSourceTypeCompleted;
                break;
            case 5: type = SNChallengeDataSourceTypeWaiting;
                break;
            case 6: type = SNChallengeDataSourceTypeAccepted;
                break;
            default: type = SNChallengeDataSourceTypeSuggested;
                break;
         }

        return type;
    }


}
