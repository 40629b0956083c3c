package com.taldevo.plugin;

import com.taldevo.plugin.PluginClientInterface;

// The elevation plugin's bound service: hands out a client for the caller's token.
interface PluginInterface {
    PluginClientInterface getPluginClient(IBinder token);
}
