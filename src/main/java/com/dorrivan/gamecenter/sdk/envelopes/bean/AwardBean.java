/*
 * Declares an award bean type with no fields or methods.
 */
package com.dorrivan.gamecenter.sdk.envelopes.bean;

public class AwardBean {
}
