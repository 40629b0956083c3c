/*
 * Marker interface that extends OnboardingScreen and adds no members of its own.
 */
package com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.discovery

import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface BluetoothDiscoveryStep : OnboardingScreen
