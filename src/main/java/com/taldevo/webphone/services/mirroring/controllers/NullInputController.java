package com.taldevo.webphone.services.mirroring.controllers;

import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.ScrollRequest;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;

/**
 * Drops all input: the phone has neither the elevation plugin nor accessibility control.
 */
public class NullInputController implements InputController {
	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onMouse(MouseRequest mouse) {
	}

	@Override
	public void onTouch(TouchRequest touch) {
	}

	@Override
	public void onScroll(ScrollRequest scroll) {
	}

	@Override
	public void onKeyDown(KeyDownRequest keydown) {
	}

	@Override
	public void onKeyUp(KeyUpRequest keyup) {
	}

	@Override
	public void onKeyPress(KeyPressRequest keypress) {
	}

	@Override
	public void onText(StringRequest str) {
	}
}
