package com.taldevo.signal.model;

/**
 * One dependency in a HealthcheckResponse; the app reads none of its fields.
 */
public class HealthcheckDependency {
}
