package com.taldevo.common.services.sms.query;

/**
 * The addresses of a conversation's participants.
 */
public interface AddressQuery
{
    /**
     * Never null; participants without an address are left out.
     */
    String[] getRecipients(String threadId);
}
