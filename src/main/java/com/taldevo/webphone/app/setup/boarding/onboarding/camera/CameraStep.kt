/*
 * Marker interface that extends OnboardingScreen and declares no further members.
 */
package com.taldevo.webphone.app.setup.boarding.onboarding.camera

import com.taldevo.webphone.app.boarding.onboarding.OnboardingScreen

interface CameraStep : OnboardingScreen
