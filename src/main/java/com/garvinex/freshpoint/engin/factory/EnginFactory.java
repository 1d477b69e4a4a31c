/*
 * Hands out the HTTP client and the request objects used by the request logic classes. Every
 * method builds and returns a new instance on each call, so nothing is cached or shared between
 * callers and no call order is needed. Each getter pairs one request type with the class that
 * implements it, letting callers program against that type rather than the class.
 */
package com.garvinex.freshpoint.engin.factory;

import com.garvinex.freshpoint.engin.adProductShare.AddShareProductLogic;
import com.garvinex.freshpoint.engin.adProductShare.IAddShareProductRequest;
import com.garvinex.freshpoint.engin.addActivation.AddActivationLogic;
import com.garvinex.freshpoint.engin.addActivation.IAddActivationRequest;
import com.garvinex.freshpoint.engin.addAppSharefinish.AddShareAppFinishLogic;
import com.garvinex.freshpoint.engin.addAppSharefinish.IAddShareAppFinishRequest;
import com.garvinex.freshpoint.engin.addFollowMember.AddFlowMemberLogic;
import com.garvinex.freshpoint.engin.addFollowMember.AddFlowMemberRequset;
import com.garvinex.freshpoint.engin.addReProductFavorite.AddReProductFavoriteLogic;
import com.garvinex.freshpoint.engin.addReProductFavorite.IAddReProductFavoriteRequest;
import com.garvinex.freshpoint.engin.addReproductShare.AddShareReproductLogic;
import com.garvinex.freshpoint.engin.addReproductShare.IAddShareReproductRequest;
import com.garvinex.freshpoint.engin.addShareApp.AddShareAppLogic;
import com.garvinex.freshpoint.engin.addShareApp.IAddShareAppRequest;
import com.garvinex.freshpoint.engin.addSpecialShare.AddShareSpecialLogic;
import com.garvinex.freshpoint.engin.addSpecialShare.IAddShareSpecialRequest;
import com.garvinex.freshpoint.engin.addproductcomment.IProductCommentRequset;
import com.garvinex.freshpoint.engin.addproductcomment.ProductCommentLogic;
import com.garvinex.freshpoint.engin.addproductfavorite.AddProductFavoriteLogic;
import com.garvinex.freshpoint.engin.addproductfavorite.IAddProductFavoriteRequest;
import com.garvinex.freshpoint.engin.addspecialcomment.ISpecialCommentRequset;
import com.garvinex.freshpoint.engin.addspecialcomment.SpecialCommentLogic;
import com.garvinex.freshpoint.engin.addspecialfavorite.AddSpecialFavoriteLogic;
import com.garvinex.freshpoint.engin.addspecialfavorite.IAddSpecialFavoriteRequest;
import com.garvinex.freshpoint.engin.bindphonenumber.BindPhoneLogic;
import com.garvinex.freshpoint.engin.bindphonenumber.IBindPhoneRequest;
import com.garvinex.freshpoint.engin.checkVerifycode.GetCheckCoderLogic;
import com.garvinex.freshpoint.engin.checkVerifycode.IGetCheckCoderRequest;
import com.garvinex.freshpoint.engin.deleteMyRecommendRequest.DelateLogic;
import com.garvinex.freshpoint.engin.deleteMyRecommendRequest.IDeleteRequest;
import com.garvinex.freshpoint.engin.deleteReProductFavorite.DeleteReproductFavoriteLogic;
import com.garvinex.freshpoint.engin.deleteReProductFavorite.IDeleteReproductFavoriteRequest;
import com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite.DeleteSpecialFavoriteLogic;
import com.garvinex.freshpoint.engin.deletepecialfavorite.addspecialfavorite.IDeleteSpecialFavoriteRequest;
import com.garvinex.freshpoint.engin.deleteproductfavorite.addproductfavorite.DeleteProductFavoriteLogic;
import com.garvinex.freshpoint.engin.getTemptoken.GetTempTokenLogic;
import com.garvinex.freshpoint.engin.getTemptoken.IGetTempTokenRequest;
import com.garvinex.freshpoint.engin.getspecialtype.GetSpecialTypeLogic;
import com.garvinex.freshpoint.engin.getspecialtype.IGetSpecialTypeRequest;
import com.garvinex.freshpoint.engin.login.ILoginRequest;
import com.garvinex.freshpoint.engin.login.LoginLogic;
import com.garvinex.freshpoint.engin.logout.ILogoutRequest;
import com.garvinex.freshpoint.engin.logout.LogoutLogic;
import com.garvinex.freshpoint.engin.mebertaglist.GetMemberTagListLogic;
import com.garvinex.freshpoint.engin.mebertaglist.IGetMemberListRequest;
import com.garvinex.freshpoint.engin.multiFileupload.IMutiFileUploadRequest;
import com.garvinex.freshpoint.engin.multiFileupload.MutiFileUploadLogic;
import com.garvinex.freshpoint.engin.register.IRegisterRequest;
import com.garvinex.freshpoint.engin.register.RegisterLogic;
import com.garvinex.freshpoint.engin.resetpassword.IResetPasswordRequest;
import com.garvinex.freshpoint.engin.resetpassword.ResetPasswordLogic;
import com.garvinex.freshpoint.engin.sendverifycode.GetVerfyCodeLogic;
import com.garvinex.freshpoint.engin.sendverifycode.IVerfyCodeRequest;
import com.garvinex.freshpoint.engin.specialdetail.ISpecialRequest;
import com.garvinex.freshpoint.engin.specialdetail.SpecialRequestLogic;
import com.garvinex.freshpoint.httpclient.IGarvinexHttpClient;
import com.garvinex.freshpoint.httpclient.GarvinexHttpClient;

/**
 * 网络请求控制器创建引擎工厂类，都用来暴露netClient和请求逻辑对象
 */
public class EnginFactory {
	
	/**
	 * Returns a fresh IGarvinexHttpClient each time; DeleteProductFavoriteLogic and
	 * GetSpecialTypeLogic call this inside request(), so every request posts through its own
	 * client object.
	 */
	public static IGarvinexHttpClient getHttpClient(){
		return new GarvinexHttpClient();
	}
	
	/**
	 * Login and logout are handed out by separate getters, one new logic object per call, from the
	 * login and logout packages.
	 */
	public static ILoginRequest getLoginRequest(){
		return new LoginLogic();
	}
	
	public static ILogoutRequest getLogoutRequest(){
		return new LogoutLogic();
	}
	
	public static ISpecialRequest getSpecialRequest(){
		return new SpecialRequestLogic();
	}
	
	/**
	 * Returns ISpecialCommentRequset as spelled; the getter name drops the Request suffix that
	 * most neighbours carry.
	 */
	public static ISpecialCommentRequset getSpecialComment(){
		return new SpecialCommentLogic();
	}
	
	public static IAddSpecialFavoriteRequest getSpecialFavoriteRequest(){
		return new AddSpecialFavoriteLogic();
	}
	
	/**
	 * Add side of the product favorite pair; its delete side is getDeleteProductFavoriteRequest,
	 * whose classes sit in a separate deleteproductfavorite package.
	 */
	public static IAddProductFavoriteRequest getProductFavoriteRequest(){
		return new AddProductFavoriteLogic();
	}

	public static IProductCommentRequset getProductCommentRequest(){
		return new ProductCommentLogic();
	}
	
	public static IAddActivationRequest getAddActivationRequest(){
		return new AddActivationLogic();
	}
	
	/**
	 * The delete-special-favorite classes live in deletepecialfavorite.addspecialfavorite, as the
	 * imports spell it.
	 */
	public static IDeleteSpecialFavoriteRequest getDeleteSpecialFavoriteRequest(){
		return new DeleteSpecialFavoriteLogic();
	}
	
	/**
	 * Returns the concrete DeleteProductFavoriteLogic rather than IDeleteProductFavoriteRequest,
	 * so callers bind to the class; it has no fields, since each request's state lives in its own
	 * response handler, so one instance can serve repeated requests.
	 */
	public static DeleteProductFavoriteLogic getDeleteProductFavoriteRequest(){
		return new DeleteProductFavoriteLogic();
	}
	
	/**
	 * GetSpecialTypeLogic keeps no fields of its own; its result lands in the SpecialType cache
	 * rather than in the returned object or in the callback arguments.
	 */
	public static IGetSpecialTypeRequest getGetSpecialTypeRequest() {
		return new GetSpecialTypeLogic();
	}
	
	/**
	 * Pairs with the IGetTempTokenRequest and IGetTempTokenCallBack contracts in the getTemptoken
	 * package.
	 */
	public static IGetTempTokenRequest getGetTempTokenRequest() {
		return new GetTempTokenLogic();
	}
	
	/**
	 * Verification codes use two getters: this one from the checkVerifycode package and
	 * getIVerfyCodeRequest from the sendverifycode package.
	 */
	public static IGetCheckCoderRequest getCheckCoderRequest() {
		return new GetCheckCoderLogic();
	}

	public static IVerfyCodeRequest getIVerfyCodeRequest() {
		return new GetVerfyCodeLogic();
	}

	public static IRegisterRequest getIRegister() {
		return new RegisterLogic();
	}

	public static IResetPasswordRequest getResetPasswordRequest() {
		return new ResetPasswordLogic();
	}

	public static IMutiFileUploadRequest getMutiFileUploadRequest() {
		return new MutiFileUploadLogic();
	}

	/**
	 * The share getters come in app, app-finish, product, special and reproduct variants, each
	 * from its own package; the reproduct one is getIAddShareReproductRequest at the end.
	 */
	public static IAddShareAppRequest getAddShareAppRequest() {

		return new AddShareAppLogic();
	}

	public static IAddShareAppFinishRequest getAddShareAppFinishRequest() {
		return new AddShareAppFinishLogic();
	}

	public static IAddShareProductRequest getAddShareProductRequest() {
		return new AddShareProductLogic();
	}

	public static IAddShareSpecialRequest getAddShareSpecialLogic() {
		return new AddShareSpecialLogic();
	}

	/**
	 * Named with an add prefix instead of get and spelled addReProducFavoritetLogic; callers must
	 * use that exact name.
	 */
	public static IAddReProductFavoriteRequest addReProducFavoritetLogic() {
		return new AddReProductFavoriteLogic();
	}

	/**
	 * Delete side of the ReProduct favorite pair returned by addReProducFavoritetLogic.
	 */
	public static IDeleteReproductFavoriteRequest getDeleteReProductLogic(){
		return new DeleteReproductFavoriteLogic();
	}

	/**
	 * Returns AddFlowMemberRequset, built from AddFlowMemberLogic in the addFollowMember package.
	 */
	public static AddFlowMemberRequset getAddFlowMemberLogic(){
		return new AddFlowMemberLogic();
	}

	/**
	 * Hands back DelateLogic from the deleteMyRecommendRequest package under the IDeleteRequest
	 * type.
	 */
	public static IDeleteRequest getIDeleteRequest(){
		return new DelateLogic();
	}

	/**
	 * GetMemberTagListLogic from the mebertaglist package, returned as IGetMemberListRequest.
	 */
	public static IGetMemberListRequest getIGetMemberListRequest() {
		return new GetMemberTagListLogic();
	}

	public static IBindPhoneRequest getIBindPhoneRequest(){
		return new BindPhoneLogic();
	}

	public static IAddShareReproductRequest getIAddShareReproductRequest() {
		return new AddShareReproductLogic();
	}
}
