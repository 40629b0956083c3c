/*
 * Marker screen type; StoragePresenter casts its attached OnboardingScreen to it.
 */
package com.taldevo.webphone.app.main.boarding.onboarding.storage

import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface StorageView : OnboardingScreen
