/*
 * Names the three dot-separated JWT segments, each holding its index in the split token.
 */
package com.taldevo.webphone.auth;

enum JwtPart
{
    Header(0),
    Payload(1),
    Sig(2);

    private int numVal;

    JwtPart(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal()
    {
        return numVal;
    }
}
