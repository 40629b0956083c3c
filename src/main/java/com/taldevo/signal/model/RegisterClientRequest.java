package com.taldevo.signal.model;

/**
 * Body of /client/register, which the app never sends.
 */
public class RegisterClientRequest {
}
