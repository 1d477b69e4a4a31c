/*
 * Drives the sign-in screens end to end under HostRunner: it taps real views, then checks toasts,
 * finished activities and the session that SignIn.app() holds. Replies come from StandInServer,
 * and its lastVerifyCode lets a test read the SMS code the server issued. Host.waitFor gives
 * asynchronous replies time to arrive and reports whether its condition came true. Start.next
 * takes the screen that a tap opened from a given activity.
 */
package com.garvinex.freshpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garvinex.freshpoint.ui.HomeActivity;
import com.garvinex.freshpoint.ui.LoginActivity;
import com.garvinex.freshpoint.ui.PasswordActivity;
import com.garvinex.freshpoint.ui.ReceiveCodeActivity;
import com.garvinex.freshpoint.ui.RegisterActivity;
import com.garvinex.freshpoint.ui.ResetPasswordActivity;
import com.garvinex.freshpoint.ui.myfavorite.BindPhone;
import com.garvinex.freshpoint.ui.myfavorite.BindUser;
import com.garvinex.freshpoint.ui.myfavorite.HMyFavorite;
import com.garvinex.freshpoint.ui.settings.HSetting;
import com.garvinex.freshpoint.wxapi.WXEntryActivity;
import com.garvinex.host.Host;
import com.garvinex.host.HostRunner;
import com.garvinex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The account screens: log in, social sign-in, register, reset password, bind a phone, log out. */
@RunWith(HostRunner.class)
public class AccountsTest {

	@Test
	public void logsInWithPhoneAndPassword() {
		HomeActivity home = Start.home();
		LoginActivity login = meTab(home);
		login(login, SignIn.SENIOR, SignIn.PASSWORD);
		// A finished login screen marks success; after that the token, the member id (1 for
		// SignIn.SENIOR) and the bound phone must all be set.
		assertTrue("signed in", Host.waitFor(() -> login.isFinishing()));
		assertFalse(SignIn.app().getLocalToken().isEmpty());
		assertEquals("1", SignIn.app().getMemberId());
		assertEquals(SignIn.SENIOR, SignIn.app().getBindCellPhoneValue());
		assertTrue("the Me tab shows", Host.tab(home) instanceof HMyFavorite);
	}

	@Test
	public void loginChecksPhoneAndPassword() {
		LoginActivity login = meTab(Start.home());
		// These rejections are asserted at once, without waitFor, so they are made on the device:
		// an empty phone and a ten-digit phone both get the input-phone prompt.
		login(login, "", SignIn.PASSWORD);
		assertEquals(login.getString(R.string.activity_register_input_phonenumber), ShadowToast.getTextOfLatestToast());
		login(login, "1380000000", SignIn.PASSWORD);
		assertEquals(login.getString(R.string.activity_register_input_phonenumber), ShadowToast.getTextOfLatestToast());
		login(login, SignIn.SENIOR, "");
		assertEquals(login.getString(R.string.activity_login_passwd_isempity), ShadowToast.getTextOfLatestToast());
		// A wrong password does reach the server, so its refusal toast is awaited; the session
		// stays signed out and the screen stays open.
		login(login, SignIn.SENIOR, "wrong");
		assertTrue(Host.waitFor(() -> "手机号或密码不正确".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(SignIn.app().notLogin());
		assertFalse(login.isFinishing());
		login(login, " " + SignIn.SENIOR + " ", SignIn.PASSWORD);
		assertTrue("spaces around the phone are dropped", Host.waitFor(() -> login.isFinishing()));
	}

	@Test
	public void leavingTheLoginKeepsTheShownTabChecked() {
		HomeActivity home = Start.home();
		home.findViewById(R.id.homeCategory).performClick();
		// The Me tab opens the login screen over home; backing out of it must leave the tab that
		// was showing (Category) checked, not Me.
		meTab(home).findViewById(R.id.llytLoginBack).performClick();
		assertTrue(((RadioButton) home.findViewById(R.id.homeCategory)).isChecked());
	}

	@Test
	public void socialSignInIsRefusedWithoutACrash() {
		LoginActivity login = meTab(Start.home());
		// The first two social buttons answer at once with their failure toasts; the third gets
		// 500 ms and must leave the user signed out on an open login screen.
		login.findViewById(R.id.btnLoginQq).performClick();
		assertEquals(login.getString(R.string.activity_login_qq_fail), ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.btnLoginWx).performClick();
		assertEquals(login.getString(R.string.activity_notinstall_weixn), ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.btnLoginSina).performClick();
		Host.run(500);
		assertTrue(SignIn.app().notLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registersWithAnSmsCode() {
		String phone = "13900000009";
		LoginActivity login = meTab(Start.home());
		// Full registration runs in order: phone, then the SMS code read back from the server,
		// then a password; success signs the new member in and closes both the login and the
		// password screens.
		login.findViewById(R.id.tvgotoRegister).performClick();
		ReceiveCodeActivity receive = sendCode(Start.next(login), phone);
		setText(receive, R.id.edtReceiveInputCoder, StandInServer.lastVerifyCode(phone));
		receive.findViewById(R.id.btnResetPasswordComplete).performClick();
		PasswordActivity password = nextWhenStarted(receive);
		setText(password, R.id.edtInputPassword, "secret9");
		password.findViewById(R.id.btnfindPasswordCoderNext).performClick();
		assertTrue("signed in", Host.waitFor(() -> !SignIn.app().notLogin()));
		assertTrue(login.isFinishing() && password.isFinishing());
		// Dropping the token and logging in again with the chosen password shows that the account
		// exists on the server, not only in the session.
		SignIn.app().clearToken();
		login = Host.open(LoginActivity.class);
		login(login, phone, "secret9");
		assertTrue("the new member logs in", Host.waitFor(() -> !SignIn.app().notLogin()));
	}

	@Test
	public void registerChecksPhoneAndCode() {
		LoginActivity login = meTab(Start.home());
		login.findViewById(R.id.tvgotoRegister).performClick();
		RegisterActivity register = Start.next(login);
		// A ten-digit number fails the format check at once, with no request made.
		setText(register, R.id.edResetInputPhoneNumber, "1390000000");
		register.findViewById(R.id.btnResetPasswordComplete).performClick();
		assertEquals(register.getString(R.string.activity_register_input_phonenumber_error),
				ShadowToast.getTextOfLatestToast());
		// a phone that is already a member's gets no registration code
		setText(register, R.id.edResetInputPhoneNumber, SignIn.SENIOR);
		register.findViewById(R.id.btnResetPasswordComplete).performClick();
		assertTrue(Host.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
		ReceiveCodeActivity receive = sendCode(register, "13900000008");
		// A three-digit code is refused on the device; only a four-digit code goes to the server
		// to be checked.
		setText(receive, R.id.edtReceiveInputCoder, "123");
		receive.findViewById(R.id.btnResetPasswordComplete).performClick();
		assertEquals(receive.getString(R.string.activity_register_code_empity), ShadowToast.getTextOfLatestToast());
		// Picks a four-digit code sure to differ from the one issued: 1111 if the server sent
		// 0000, otherwise 0000.
		setText(receive, R.id.edtReceiveInputCoder, "0000".equals(StandInServer.lastVerifyCode("13900000008")) ? "1111" : "0000");
		receive.findViewById(R.id.btnResetPasswordComplete).performClick();
		assertTrue(Host.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast())));
		// A rejected code must not start the password screen.
		assertNull("the code screen stays", shadowOf(receive).getNextStartedActivity());
	}

	@Test
	public void resetsAForgottenPassword() {
		String phone = "13800000003";
		LoginActivity login = meTab(Start.home());
		// The forgot-password flow reuses RegisterActivity for the code step, because sendCode
		// takes a RegisterActivity, and then opens ResetPasswordActivity.
		login.findViewById(R.id.btnfindPassword).performClick();
		ReceiveCodeActivity receive = sendCode(Start.next(login), phone);
		setText(receive, R.id.edtReceiveInputCoder, StandInServer.lastVerifyCode(phone));
		receive.findViewById(R.id.btnResetPasswordComplete).performClick();
		ResetPasswordActivity reset = nextWhenStarted(receive);
		// The reset screen asks for the phone again, together with the new password.
		setText(reset, R.id.edResetInputPhoneNumber, phone);
		setText(reset, R.id.edtResetPassword, "newpass3");
		reset.findViewById(R.id.btnResetPasswordComplete).performClick();
		assertTrue("signed in", Host.waitFor(() -> !SignIn.app().notLogin()));
		assertTrue(login.isFinishing() && reset.isFinishing());
		SignIn.app().clearToken();
		login = Host.open(LoginActivity.class);
		// After the reset, the old SignIn.PASSWORD must fail and the new password must succeed.
		login(login, phone, SignIn.PASSWORD);
		assertTrue(Host.waitFor(() -> "手机号或密码不正确".equals(ShadowToast.getTextOfLatestToast())));
		login(login, phone, "newpass3");
		assertTrue("the new password logs in", Host.waitFor(() -> !SignIn.app().notLogin()));
	}

	@Test
	public void resetChecksPhoneAndPassword() {
		// Opened directly, skipping the code step. The phone format and an empty password are both
		// rejected at once; only a well-formed phone that belongs to no member, given with a
		// password, reaches the server, which refuses it.
		ResetPasswordActivity reset = Host.open(ResetPasswordActivity.class);
		setText(reset, R.id.edResetInputPhoneNumber, "1380000000");
		reset.findViewById(R.id.btnResetPasswordComplete).performClick();
		assertEquals(reset.getString(R.string.activity_register_input_phonenumber_error), ShadowToast.getTextOfLatestToast());
		setText(reset, R.id.edResetInputPhoneNumber, "13800000003");
		reset.findViewById(R.id.btnResetPasswordComplete).performClick();
		assertEquals(reset.getString(R.string.activity_resetpassword_empty), ShadowToast.getTextOfLatestToast());
		setText(reset, R.id.edResetInputPhoneNumber, "13900000007");
		setText(reset, R.id.edtResetPassword, "x");
		reset.findViewById(R.id.btnResetPasswordComplete).performClick();
		assertTrue(Host.waitFor(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(SignIn.app().notLogin());
	}

	@Test
	public void bindsAPhoneNumber() {
		String phone = "19900000002";
		BindPhone bind = openBindPhone();
		setText(bind, R.id.et_phoneNumber, phone);
		// Asking for a code makes the server issue one; the test waits until a code is recorded
		// for this phone, then types it in.
		bind.findViewById(R.id.btn_getCode).performClick();
		assertTrue(Host.waitFor(() -> StandInServer.lastVerifyCode(phone) != null));
		setText(bind, R.id.et_ineventCode, StandInServer.lastVerifyCode(phone));
		bind.findViewById(R.id.bt_done).performClick();
		assertTrue(Host.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
		// Success closes the bind screen, and the session now reports the new phone.
		assertTrue(bind.isFinishing());
		assertEquals(phone, SignIn.app().getBindCellPhoneValue());
	}

	@Test
	public void bindPhoneChecksInputAndCountsDown() {
		BindPhone bind = openBindPhone();
		// Both fields are empty, so the tap is refused at once with a toast.
		bind.findViewById(R.id.bt_done).performClick();
		assertEquals("验证码、手机号不能为空！", ShadowToast.getTextOfLatestToast());
		Button getCode = (Button) bind.findViewById(R.id.btn_getCode);
		assertEquals("点击获取验证码", getCode.getText().toString());
		setText(bind, R.id.et_phoneNumber, "12812345678");
		// A number starting with 12 fails the format check.
		getCode.performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// the button counts down after any tap
		assertFalse(getCode.isEnabled());
		// One second after the tap the label reads 59, so the countdown starts from 60.
		assertTrue(Host.waitFor(() -> getCode.getText().toString().equals("59秒后重新获取")));
		setText(bind, R.id.et_phoneNumber, "13500000002");
		// No code was ever requested for this phone, so the server refuses any code; nothing is
		// bound and the screen stays open.
		setText(bind, R.id.et_ineventCode, "0000");
		bind.findViewById(R.id.bt_done).performClick();
		assertTrue(Host.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("", SignIn.app().getBindCellPhoneValue());
		assertFalse(bind.isFinishing());
	}

	@Test
	public void logsOutFromSettings() {
		HomeActivity home = Start.home();
		login(meTab(home), SignIn.SENIOR, SignIn.PASSWORD);
		assertTrue(Host.waitFor(() -> !SignIn.app().notLogin()));
		HMyFavorite me = Host.tab(home);
		// Settings opens from the Me tab; logging out clears the session at once, shows the
		// prompt, finishes the Me tab and starts a fresh home screen.
		me.findViewById(R.id.layoutMyFavoriteSetting).performClick();
		HSetting settings = Start.next(me);
		settings.findViewById(R.id.btnUserCenterLogout).performClick();
		assertEquals(settings.getString(R.string.setting_logout_prompt), ShadowToast.getTextOfLatestToast());
		assertTrue(SignIn.app().notLogin());
		assertTrue(me.isFinishing());
		HomeActivity again = Start.next(settings);
		meTab(again); // the Me tab asks for sign-in again
	}

	@Test
	public void weChatEntryOpensAndCloses() {
		// Opened with a plain intent, the callback activity finishes itself straight away.
		assertTrue(Host.open(WXEntryActivity.class).isFinishing());
	}

	/** Taps the Me tab while signed out: the login screen opens. */
	private static LoginActivity meTab(HomeActivity home) {
		home.findViewById(R.id.homeMe).performClick();
		return Start.next(home);
	}

	/**
	 * Fills both fields and taps log in; the password field uses the same id as the password field
	 * of the reset screen.
	 */
	private static void login(LoginActivity login, String phone, String password) {
		setText(login, R.id.edtLoginInputPhone, phone);
		setText(login, R.id.edtResetPassword, password);
		login.findViewById(R.id.btnLogin).performClick();
	}

	/** Register screen: enters the phone, sends for a code and opens the code screen. */
	private static ReceiveCodeActivity sendCode(RegisterActivity register, String phone) {
		setText(register, R.id.edResetInputPhoneNumber, phone);
		register.findViewById(R.id.btnResetPasswordComplete).performClick();
		// The next screen is awaited before the code is checked, so by the time the caller gets
		// the screen the code can already be read with lastVerifyCode.
		ReceiveCodeActivity receive = nextWhenStarted(register);
		assertNotNull("a code was sent", StandInServer.lastVerifyCode(phone));
		return receive;
	}

	/** Personal centre > bind > phone, signed in as the member with no phone bound. */
	private static BindPhone openBindPhone() {
		HomeActivity home = Start.home();
		// NOT_SENIOR is the member with no phone bound, which this path needs in order to reach
		// the phone entry.
		login(meTab(home), SignIn.NOT_SENIOR, SignIn.PASSWORD);
		assertTrue(Host.waitFor(() -> !SignIn.app().notLogin()));
		HMyFavorite me = Host.tab(home);
		me.findViewById(R.id.layoutMyFavoriteBind).performClick();
		BindUser bindUser = Start.next(me);
		// The phone entry is tapped only after the session reports an empty bound phone.
		assertTrue("the server says no phone is bound", Host.waitFor(() -> SignIn.app().getBindCellPhoneValue().isEmpty()));
		bindUser.findViewById(R.id.tv_phoneIsBind).performClick();
		return Start.next(bindUser);
	}

	private static <T extends Activity> T nextWhenStarted(Activity from) {
		// Replies can delay the start, so the test waits for it first; peek leaves the started
		// intent queued for Start.next to take.
		assertTrue("a screen opens", Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
		return Start.next(from);
	}

	private static void setText(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}
}
