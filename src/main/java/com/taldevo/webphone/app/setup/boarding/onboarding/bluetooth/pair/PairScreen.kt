/*
 * Marker interface that extends OnboardingScreen without adding any members of its own.
 */
package com.taldevo.webphone.app.setup.boarding.onboarding.bluetooth.pair

import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface PairScreen : OnboardingScreen
