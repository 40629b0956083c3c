package com.taldevo.webphone.services.mirroring.controllers;

import com.taldevo.proto.rpc.services.mirroring.KeyDownRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyPressRequest;
import com.taldevo.proto.rpc.services.mirroring.KeyUpRequest;
import com.taldevo.proto.rpc.services.mirroring.MouseRequest;
import com.taldevo.proto.rpc.services.mirroring.ScrollRequest;
import com.taldevo.proto.rpc.services.mirroring.StringRequest;
import com.taldevo.proto.rpc.services.mirroring.TouchRequest;

/**
 * Replays the PC's input on the phone between start and stop.
 */
public interface InputController {
	void start();

	void stop();

	void onMouse(MouseRequest mouse);

	void onTouch(TouchRequest touch);

	void onScroll(ScrollRequest scroll);

	void onKeyDown(KeyDownRequest keydown);

	void onKeyUp(KeyUpRequest keyup);

	void onKeyPress(KeyPressRequest keypress);

	void onText(StringRequest str);
}
