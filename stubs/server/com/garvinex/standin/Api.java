// Stand-in for the app's own backend server: the in-memory store and one handler per request.
package com.garvinex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvinex.freshpoint.utils.NetConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Tables come from seed.json; rows are JSON objects with string values. Counts (favorites,
 * comments, follows, fans) are computed from the relation tables, so every write shows up in the
 * lists read next. Pictures are paths ending in "WxH.ext", served by this server.
 */
class Api {

	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)\\.\\w+$");
	private final Map<String, Supplier<JSONObject>> routes = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>(), sent = new HashMap<>(),
			codeCell = new HashMap<>(), verified = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>(), images = new HashMap<>();
	private final Map<String, Integer> shares = new HashMap<>();
	private final Random random = new Random();
	private final JSONObject db;
	// The request being answered (calls are serialized).
	private Map<String, String> p;
	private Map<String, byte[]> files;
	private String base;
	private JSONObject me, viewer;

	Api() {
		db = JSON.parseObject(seed());
		route(NetConstant.METHOD_GETTEMPTOKEN, () -> ok("ok"));
		route(NetConstant.METHOD_ADDACTIVATION, this::activation);
		route(NetConstant.METHOD_SENDVERIFYCODE, this::sendCode);
		route(NetConstant.METHOD_CHECKVERIFYCODE, this::checkCode);
		route(NetConstant.METHOD_REGISTER, this::register);
		route(NetConstant.METHOD_LOGIN, this::login);
		route(NetConstant.METHOD_RESETPASSWORD, this::resetPassword);
		route(NetConstant.METHOD_LOGOUT, this::logout);
		route(NetConstant.METHOD_BINDPHONE, this::bindPhone);
		route(NetConstant.METHOD_BIND_INEVENTCODE, this::bindCode);
		route(NetConstant.METHOD_USER_INFO, () -> full(need()));
		route(NetConstant.METHOD_SAVE_USER_INFO, this::saveInfo);
		route(NetConstant.METHOD_GETOTEHRMEMBERINFO, () -> full(must("Members", s("MemberId"))));
		route(NetConstant.METHOD_GETCATEGORY, this::categories);
		route(NetConstant.METHOD_GET_TOPIC_TITLE_STRING, this::categories);
		route(NetConstant.METHOD_SPECIALLIST, this::topicList);
		route(NetConstant.METHOD_GETSPECIALDETAIL, this::topicDetail);
		route(NetConstant.METHOD_GETSPECIALGROUPDETAIL, this::groupDetail);
		route(NetConstant.METHOD_GETSPECIALCOMMENTLIST, () -> comments("S", "SpecialId"));
		route(NetConstant.METHOD_ADDSPECIALCOMMENTL, () -> comment("S", "Topics", "SpecialId"));
		route(NetConstant.METHOD_ADDSPECIALFAVORITE, () -> favorite("S", "Topics", "SpecialId", true));
		route(NetConstant.METHOD_DELETESPECIALFAVORITE, () -> favorite("S", "Topics", "SpecialId", false));
		route(NetConstant.METHOD_CANCEL_FAVORITE_TOPIC, () -> favorite("S", "Topics", "SpecialId", false));
		route(NetConstant.METHOD_FAVORITE_TOPIC_LIST, () -> favorites("S", "Topics", "SpecialList",
				t -> any(s("SpecialTagId"), t.getString("SpecialTagId")), this::topic));
		route(NetConstant.METHOD_ADDSPECIALSHAREFINISH, () -> ok(points()));
		route(NetConstant.METHOD_GETPRODUCTLIST, this::productList);
		route(NetConstant.METHOD_GETGOODPRODUCTLIST, this::goodProductList);
		route(NetConstant.METHOD_PRODUCT_DETAIL_INOF, () -> product(must("Products", s("ProductId"))));
		route(NetConstant.METHOD_GET_PRODUCT_CLASSIFICATION_DATA, this::productTags);
		route(NetConstant.METHOD_GETPRODUCTCOMMENTLIST, () -> comments("P", "ProductId"));
		route(NetConstant.METHOD_ADDPRODUCTCOMMENT, () -> comment("P", "Products", "ProductId"));
		route(NetConstant.METHOD_ADDPRODUCTFAVORITE, () -> favorite("P", "Products", "ProductId", true));
		route(NetConstant.METHOD_DELETEPRODUCTFAVORITE, () -> favorite("P", "Products", "ProductId", false));
		route(NetConstant.METHOD_CANCEL_FAVORIETE_PRODUCT, () -> favorite("P", "Products", "ProductId", false));
		route(NetConstant.METHOD_FAVORITE_PRODUCT_LIST, () -> favorites("P", "Products", "ProductList",
				this::inProductTag, this::product));
		route(NetConstant.METHOD_ADDPRODUCTSHAREFINISH, () -> ok(points()));
		route(NetConstant.METHOD_GETREPRODUCTLIST, this::postList);
		route(NetConstant.METHOD_GETOTHERREPRODUCTFOLLOWLIST, this::followedPosts);
		route(NetConstant.METHOD_GETREPRODUCTDETAIL, () -> post(must("ReProducts", s("ReProductId"))));
		route(NetConstant.METHOD_GET_FRESH_MORE_DETAIL, () -> post(must("ReProducts", s("ReProductId"))));
		route(NetConstant.METHOD_GET_RECOMMEND_PRODUCT_FANS_LIST, this::postLikers);
		route(NetConstant.METHOD_GET_COMMENT_LIST, () -> comments("R", "ReProductId"));
		route(NetConstant.METHOD_SUBMIT_COMMENT, () -> comment("R", "ReProducts", "ReProductId"));
		route(NetConstant.METHOD_ADDREPRODUCT, this::addPost);
		route(NetConstant.METHOD_DELETEREPRODUCT, this::deletePost);
		route(NetConstant.METHOD_ADDREPRODUCTSHARE, this::sharePost);
		route(NetConstant.METHOD_ADDREPRODUCTFAVORITE, () -> favorite("R", "ReProducts", "ReProductId", true));
		route(NetConstant.METHOD_DELETEREPRODUCTFAVORITE, () -> favorite("R", "ReProducts", "ReProductId", false));
		route(NetConstant.METHOD_GET_FAVORITE_RECOMMEND_LIST, () -> favorites("R", "ReProducts", "ReProductList",
				r -> true, this::post));
		route(NetConstant.METHOD_GETRETAGLIST, () -> page("ReTagList",
				"1".equals(s("IsBest")) ? all("ReTags", "IsBest", "1") : all("ReTags"), this::tag));
		route(NetConstant.METHOD_GETHOTRETAGLIST, this::hotTags);
		route(NetConstant.METHOD_GET_FOLLOWTAGLIST, this::followedTags);
		route(NetConstant.METHOD_GETRETAGDETAIL, this::tagDetail);
		route(NetConstant.METHOD_GETMEMBERTAGLIST, this::memberTags);
		route(NetConstant.METHOD_ADDFOLLOW, () -> follow(true));
		route(NetConstant.METHOD_ADDFOLLOWMEMBER, () -> follow(true));
		route(NetConstant.METHOD_CANCELFOLLOW, () -> follow(false));
		route(NetConstant.METHOD_GETFLLOWS, () -> relations("MemberId", "FollowMemberId"));
		route(NetConstant.METHOD_GETFANSLIST_INFO, () -> relations("FollowMemberId", "MemberId"));
		route(NetConstant.METHOD_GETSENIORMEMBERLIST, this::talents);
		route(NetConstant.METHOD_GET_AUTHOR_INFO, () -> expert(must("Experts", s("ExpertId"))));
		route(NetConstant.METHOD_GET_AUTHOR_TOPIC_DATA, () -> page("SpecialList",
				newest(all("Topics", "ExpertId", s("ExpertId"))), this::topic));
		route(NetConstant.METHOD_GET_AUTHOR_PRODUCT_DATA, () -> page("ProductList",
				newest(all("Products", "ExpertId", s("ExpertId"))), this::product));
		route(NetConstant.METHOD_ADD_ATTENTION, () -> followExpert(true));
		route(NetConstant.METHOD_CANCEL_ATTENTION, () -> followExpert(false));
		route(NetConstant.METHOD_GET_FAVORITE_AUTHOR_LIST, this::followedExperts);
		route(NetConstant.METHOD_GET_SYSTEM_MSG, this::notices);
		route(NetConstant.METHOD_GET_USER_MSG, this::messages);
		route(NetConstant.METHOD_SET_SYSTEM_MSG_STATUS, this::readNotice);
		route(NetConstant.METHOD_SET_PERSONAL_MSG_STATUS, this::readMessage);
		route(NetConstant.METHOD_GETHOTSEARCHKEYLIST, () -> list("HotSearchKeyList", all("HotSearchKeys"),
				k -> copy(k, "Id", "Name")));
		route(NetConstant.METHOD_ADV_PIC_INFO, () -> put(new JSONObject(), "AddDatetime", db.getString("SplashDatetime")));
		route(NetConstant.METHOD_GET_POPUP_WND_DATA, this::dialogs);
		route(NetConstant.METNOD_GET_APP_VERSION_CODE, () -> put(new JSONObject(), "Android", db.getString("AppVersion")));
		route(NetConstant.METHOD_SUBMIT_ADVICE, this::advice);
		route(NetConstant.METHOD_ADDAPPSHAREFINISH, () -> ok(points()));
		route(NetConstant.METHOD_ADDSHAREAPP, () -> ok(points()));
	}

	private void route(String method, Supplier<JSONObject> handler) {
		routes.put(method, handler);
	}

	synchronized JSONObject call(String method, Map<String, String> params, Map<String, byte[]> upload, String baseUrl) {
		p = params;
		files = upload;
		base = baseUrl;
		me = viewer = tokens.containsKey(s("AccessToken")) ? row("Members", tokens.get(s("AccessToken"))) : null;
		Supplier<JSONObject> h = routes.get(method);
		if (h == null)
			throw new Fail("未知的请求 " + method);
		return h.get();
	}

	synchronized String lastCode(String cell) {
		return sent.get(cell);
	}

	synchronized String table(String name) {
		return JSON.toJSONString(rows(name));
	}

	// ---- accounts

	private JSONObject activation() {
		JSONObject a = add("Activations", "AddDatetime", now());
		a.putAll(p);
		return ok("ok");
	}

	private JSONObject sendCode() {
		String cell = s("Cell"), type = s("SendType");
		if (!cell.matches("1\\d{10}"))
			throw new Fail("请输入正确的手机号");
		JSONObject m = one("Members", "Cell", cell), owner = one("Members", "BindingCell", cell);
		if ("0".equals(type) && m != null)
			throw new Fail("该手机号已注册");
		if ("1".equals(type) && m == null)
			throw new Fail("该手机号尚未注册");
		if ("2".equals(type) && need() != owner && owner != null)
			throw new Fail("该手机号已绑定其他账号");
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(cell, code);
		sent.put(cell, code);
		codeCell.put(s("AccessToken"), cell);
		System.out.println("verify code for " + cell + ": " + code);
		return ok("验证码已发送");
	}

	private JSONObject checkCode() {
		String cell = codeCell.get(s("AccessToken"));
		if (cell == null || !s("VerifyCode").equals(codes.get(cell)))
			throw new Fail("验证码不正确");
		codes.remove(cell);
		if (me != null)
			verified.put(cell, id(me));
		return ok("ok");
	}

	private JSONObject register() {
		String cell = s("Cell");
		if (!cell.matches("1\\d{10}") || s("Password").isEmpty())
			throw new Fail("请输入手机号和密码");
		if (one("Members", "Cell", cell) != null)
			throw new Fail("该手机号已注册");
		JSONObject m = newMember(s("Name").isEmpty() ? cell : s("Name"), "");
		m.put("Cell", cell);
		m.put("BindingCell", cell);
		m.put("Password", s("Password"));
		return signIn(m);
	}

	private JSONObject login() {
		String openId = s("OpenId");
		if (!openId.isEmpty()) {
			JSONObject m = one("Members", "OpenId", openId);
			if (m == null) {
				m = newMember(s("Name"), s("Picture"));
				m.put("OpenId", openId);
				m.put("OpenIdFrom", s("OpenIdFrom"));
			}
			return signIn(m);
		}
		JSONObject m = one("Members", "Cell", s("Cell"));
		if (m == null || s("Cell").isEmpty() || !s("Password").equals(m.getString("Password")))
			throw new Fail("手机号或密码不正确");
		return signIn(m);
	}

	private JSONObject resetPassword() {
		JSONObject m = one("Members", "Cell", s("Cell"));
		if (m == null || s("Cell").isEmpty())
			throw new Fail("该手机号尚未注册");
		if (s("Password").isEmpty())
			throw new Fail("请输入新密码");
		m.put("Password", s("Password"));
		return signIn(m);
	}

	private JSONObject logout() {
		need();
		tokens.remove(s("AccessToken"));
		return put(new JSONObject(), "AccessToken", "");
	}

	private JSONObject bindPhone() {
		String cell = s("Cell");
		JSONObject m = s("OpenId").isEmpty() ? me : one("Members", "OpenId", s("OpenId"));
		if (m == null && verified.containsKey(cell))
			m = row("Members", verified.get(cell));
		if (m == null)
			throw new Fail("账号不存在");
		if (!cell.matches("1\\d{10}"))
			throw new Fail("请输入正确的手机号");
		m.put("BindingCell", cell);
		return ok("ok");
	}

	private JSONObject bindCode() {
		JSONObject m = need();
		JSONObject c = one("Invitations", "Code", s("Code"));
		if (c == null || s("Code").isEmpty())
			throw new Fail("暗码无效");
		if ("1".equals(c.getString("IsUse")))
			throw new Fail("暗码已被使用");
		if ("1".equals(m.getString("IsSenior")))
			throw new Fail("你已经是达人了");
		c.put("IsUse", "1");
		c.put("UsedBy", id(m));
		m.put("IsSenior", "1");
		add("Invitations", "Code", "FP" + (100000 + random.nextInt(900000)), "IsUse", "0", "MemberId", id(m));
		return ok("ok");
	}

	private JSONObject saveInfo() {
		JSONObject m = need();
		if (p.containsKey("Name")) {
			if (s("Name").isEmpty())
				throw new Fail("昵称不能为空");
			m.put("Name", s("Name"));
		}
		for (String k : new String[] { "Sex", "DetailContent" })
			if (p.containsKey(k))
				m.put(k, s(k));
		if (files.containsKey("Picture"))
			m.put("Picture", store(files.get("Picture")));
		return full(m);
	}

	private JSONObject newMember(String name, String picture) {
		return add("Members", "Name", name, "Picture", picture.isEmpty() ? db.getString("DefaultPicture") : picture,
				"Sex", "1", "DetailContent", "", "Evaluate", "", "IsSenior", "0", "IsBest", "0", "MemberTagId", "0",
				"Score", "0", "Cell", "", "BindingCell", "", "AddDatetime", now());
	}

	private JSONObject signIn(JSONObject m) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, id(m));
		return put(put(new JSONObject(), "AccessToken", token), "MemberId", id(m));
	}

	// ---- topics

	private JSONObject categories() {
		return list("SpecialTagList", all("SpecialTags"), t -> copy(t, "Id", "Name", "UMeng"));
	}

	private JSONObject topicList() {
		String key = s("SearchKey");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject t : all("Topics"))
			// The feed leaves out the topics inside a topic group; a search finds them too.
			if ((key.isEmpty() ? str(t, "GroupId").isEmpty() : has(t, key, "MainTitle", "SubTitle", "DetailContent"))
					&& any(s("SpecialTagId"), t.getString("SpecialTagId")))
				l.add(t);
		return page("SpecialList", newest(l), this::topic);
	}

	private JSONObject topicDetail() {
		JSONObject t = must("Topics", s("SpecialId"));
		JSONObject d = topic(t);
		JSONArray products = t.getJSONArray("Products"), groups = t.getJSONArray("Groups");
		boolean reProduct = "1".equals(t.getString("IsReProduct"));
		// ContentType "2" makes the detail screens show a plain product (or post) list.
		d.put("ContentType", products != null || reProduct ? "2" : "1");
		if (products != null)
			d.put("ProductList", map(rows("Products", products), this::product));
		else if (groups != null) {
			JSONArray a = new JSONArray();
			for (Object o : groups) {
				JSONObject g = (JSONObject) o;
				a.add(put(copy(g, "Name", "DetailContent"), "ProductList",
						map(rows("Products", g.getJSONArray("Products")), this::product)));
			}
			d.put("ProductGroupList", a);
		} else if (reProduct)
			d.put("ReProductList", map(newest(tagged(t.getString("ReTagId"))), this::post));
		JSONObject e = row("Experts", t.getString("ExpertId"));
		if (e != null)
			d.put("Author", e.getString("Name"));
		for (JSONObject other : all("Topics", "SpecialTagId", t.getString("SpecialTagId")))
			if (other != t && "1".equals(other.getString("ContentType")) && !d.containsKey("FreshMoreList"))
				d.put("FreshMoreList", map(Collections.singletonList(other), this::topic));
		JSONObject bigger = row("Products", t.getString("BiggerChoice"));
		if (bigger != null)
			d.put("BiggerChoice", product(bigger));
		JSONObject taste = t.getJSONObject("TasteFresh");
		if (taste != null) {
			JSONObject tf = product(must("Products", taste.getString("ProductId")));
			tf.put("tasteShowType", "0");
			tf.put("TasteFreshMemo", taste.getString("Memo"));
			tf.put("TasteFreshUrl", share("special", id(t)));
			d.put("TasteFresh", tf);
		}
		return d;
	}

	private JSONObject groupDetail() {
		JSONObject g = must("Topics", s("SpecialGroupId"));
		JSONObject d = topic(g);
		d.putAll(page("SpecialList", newest(all("Topics", "GroupId", id(g))), this::topic));
		return d;
	}

	// ---- products

	private JSONObject productList() {
		String key = s("SearchKey");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject x : newest(all("Products")))
			if (inProductTag(x) && (key.isEmpty() || has(x, key, "Name", "DetailContent")))
				l.add(x);
		if ("1".equals(s("Sort")))
			l.sort(Comparator.comparingInt((JSONObject x) -> -count("Favorites", "Kind", "P", "TargetId", id(x))));
		return page("ProductList", l, this::product);
	}

	private JSONObject goodProductList() {
		List<JSONObject> experts = new ArrayList<>();
		for (JSONObject e : all("Experts"))
			if (all("Products", "ExpertId", id(e)).stream().anyMatch(this::inProductTag))
				experts.add(e);
		return page("GoodProductList", experts, e -> {
			List<JSONObject> ps = new ArrayList<>();
			Set<String> tags = new LinkedHashSet<>();
			for (JSONObject x : newest(all("Products", "ExpertId", id(e))))
				if (inProductTag(x)) {
					ps.add(x);
					tags.add(x.getString("ProductTagId"));
				}
			JSONObject g = put(new JSONObject(), "Expert", expert(e));
			g.put("StartDatetime", e.getString("AddDatetime"));
			g.put("ProductTagList", map(rows("ProductTags", new ArrayList<>(tags)), this::productTag));
			return put(g, "ProductList", map(ps, this::product));
		});
	}

	private JSONObject productTags() {
		JSONObject d = list("ProductTagList", all("ProductTags", "ParentId", "0"), t -> put(productTag(t), "ProductTagList",
				map(all("ProductTags", "ParentId", id(t)), this::productTag)));
		// Row 0 is "all" (Id 0): the category screen goes back to the whole grid on it.
		JSONObject all = put(put(pic(db.getString("DefaultPicture")), "Id", "0"), "Name", "全部");
		d.getJSONArray("ProductTagList").add(0, put(put(all, "UMeng", "tag_all"), "ProductTagList", new JSONArray()));
		return d;
	}

	/** In the ProductTagId and the CategoryId asked for (both product tags; CategoryId "1", the app's default, is all). */
	private boolean inProductTag(JSONObject product) {
		String category = s("CategoryId");
		return inTag(product, s("ProductTagId")) && (category.equals("1") || inTag(product, category));
	}

	private boolean inTag(JSONObject product, String want) {
		String tag = product.getString("ProductTagId");
		JSONObject t = row("ProductTags", tag);
		return want.equals("-1") || any(want, tag) || (t != null && want.equals(t.getString("ParentId")));
	}

	// ---- member posts

	private JSONObject postList() {
		List<JSONObject> l;
		if ("1".equals(s("IsMy")))
			l = all("ReProducts", "MemberId", id(need()));
		else if (any(s("MemberId"), ""))
			l = all("ReProducts");
		else
			l = all("ReProducts", "MemberId", s("MemberId"));
		l = newest(l);
		if ("3".equals(s("Sort")))
			l.sort(Comparator.comparingInt((JSONObject x) -> -count("Favorites", "Kind", "R", "TargetId", id(x))));
		return page("ReProductList", l, this::post);
	}

	private JSONObject followedPosts() {
		JSONObject v = viewerOr(s("MemberId"));
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject f : all("Follows", "MemberId", id(v)))
			l.addAll(all("ReProducts", "MemberId", f.getString("FollowMemberId")));
		return page("ReProductList", newest(l), this::post);
	}

	private JSONObject postLikers() {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject f : newest(all("Favorites", "Kind", "R", "TargetId", s("ReProductId"))))
			l.add(row("Members", f.getString("MemberId")));
		return page("MemberList", l, this::member);
	}

	private JSONObject addPost() {
		JSONObject m = need();
		TreeMap<Integer, byte[]> pictures = new TreeMap<>();
		for (Map.Entry<String, byte[]> e : files.entrySet())
			if (e.getKey().matches("Picture_\\d+"))
				pictures.put(Integer.parseInt(e.getKey().substring(8)), e.getValue());
		if (pictures.isEmpty())
			throw new Fail("请至少上传一张图片");
		JSONArray pics = new JSONArray(), tags = new JSONArray();
		for (byte[] b : pictures.values())
			pics.add(store(b));
		for (String t : s("ReTagId").split(","))
			if (row("ReTags", t.trim()) != null && !tags.contains(t.trim()))
				tags.add(t.trim());
		for (String k : new TreeMap<>(p).keySet())
			if (k.matches("ReTagName_\\d+") && !s(k).isEmpty()) {
				JSONObject t = one("ReTags", "Name", s(k));
				if (t == null)
					t = add("ReTags", "Name", s(k), "IsBest", "0", "MemberId", id(m), "Picture", pics.getString(0));
				if (!tags.contains(id(t)))
					tags.add(id(t));
			}
		JSONObject r = add("ReProducts", "MemberId", id(m), "Name", s("Name"), "DetailContent", s("DetailContent"),
				"ShareWord", s("DetailContent"), "Url", s("Url"), "Price", "", "IsBest", "0", "ShareNum", "0",
				"AddDatetime", now());
		r.put("Pictures", pics);
		r.put("ReTags", tags);
		return put(put(new JSONObject(), "ShareUrl", share("reproduct", id(r))), "ReProductId", id(r));
	}

	private JSONObject deletePost() {
		JSONObject m = need(), r = must("ReProducts", s("ReProductId"));
		if (!id(m).equals(r.getString("MemberId")))
			throw new Fail("只能删除自己的推荐");
		rows("ReProducts").remove(r);
		rows("Favorites").removeAll(all("Favorites", "Kind", "R", "TargetId", id(r)));
		rows("Comments").removeAll(all("Comments", "Kind", "R", "TargetId", id(r)));
		rows("Messages").removeAll(all("Messages", "ReProductId", id(r)));
		return put(ok("ok"), "AccessToken", s("AccessToken"));
	}

	private JSONObject sharePost() {
		JSONObject r = must("ReProducts", s("ReProductId"));
		r.put("ShareNum", String.valueOf(num(r.getString("ShareNum")) + 1));
		return ok(r.getString("ShareNum"));
	}

	// ---- tags

	private JSONObject hotTags() {
		List<JSONObject> l = all("ReTags");
		l.sort(Comparator.comparingInt((JSONObject t) -> -tagged(id(t)).size()));
		return page("ReTagList", l, this::tag);
	}

	private JSONObject followedTags() {
		JSONObject v = viewerOr(s("MemberId"));
		Set<String> ids = new LinkedHashSet<>();
		for (JSONObject f : all("Follows", "MemberId", id(v)))
			for (JSONObject r : newest(all("ReProducts", "MemberId", f.getString("FollowMemberId"))))
				ids.addAll(strings(r, "ReTags"));
		return page("ReTagList", rows("ReTags", new ArrayList<>(ids)), this::tag);
	}

	private JSONObject tagDetail() {
		JSONObject t = row("ReTags", s("ReTagId"));
		List<JSONObject> l = t == null ? new ArrayList<>() : newest(tagged(id(t)));
		JSONObject d = page("ReProductList", l, this::post);
		int likes = 0;
		for (JSONObject r : l)
			likes += count("Favorites", "Kind", "R", "TargetId", id(r));
		d.put("FavoriteNum", String.valueOf(likes));
		d.put("Picture", t == null ? "" : tag(t).getString("Picture"));
		if (t != null && row("Members", t.getString("MemberId")) != null)
			d.put("Member", member(row("Members", t.getString("MemberId"))));
		return d;
	}

	private JSONObject memberTags() {
		return list("MemberTagList", all("MemberTags"), t -> {
			JSONObject o = copy(t, "Id", "Name", "UMeng");
			o.putAll(pic(t.getString("Picture")));
			return o;
		});
	}

	// ---- follows, talents, experts

	private JSONObject follow(boolean on) {
		JSONObject m = need(), o = must("Members", s("FollowMemberId"));
		if (on && o == m)
			throw new Fail("不能关注自己");
		JSONObject f = one("Follows", "MemberId", id(m), "FollowMemberId", id(o));
		if (on && f == null)
			add("Follows", "MemberId", id(m), "FollowMemberId", id(o));
		if (!on && f != null)
			rows("Follows").remove(f);
		String n = String.valueOf(count("Follows", "FollowMemberId", id(o)));
		return put(put(ok(n), "Count", n), "Score", str(m, "Score"));
	}

	/** Members on the other side of the Follows table: whom MemberId follows, or who follows MemberId. */
	private JSONObject relations(String mine, String theirs) {
		JSONObject v = viewerOr(s("MemberId"));
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject f : newest(all("Follows", mine, id(v))))
			l.add(row("Members", f.getString(theirs)));
		return page("MemberList", l, this::member);
	}

	private JSONObject talents() {
		String key = s("SearchKey");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject m : all("Members", "IsSenior", "1"))
			if (any(s("MemberTagId"), m.getString("MemberTagId")) && (key.isEmpty() ? !"1".equals(s("IsBest"))
					|| "1".equals(m.getString("IsBest")) : has(m, key, "Name", "Evaluate", "DetailContent")))
				l.add(m);
		return page("MemberList", l, this::member);
	}

	private JSONObject followExpert(boolean on) {
		JSONObject m = need(), e = must("Experts", s("ExpertId"));
		JSONObject f = one("ExpertFollows", "MemberId", id(m), "ExpertId", id(e));
		if (on && f == null)
			add("ExpertFollows", "MemberId", id(m), "ExpertId", id(e));
		if (!on && f != null)
			rows("ExpertFollows").remove(f);
		return ok(String.valueOf(count("ExpertFollows", "ExpertId", id(e))));
	}

	private JSONObject followedExperts() {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject f : newest(all("ExpertFollows", "MemberId", id(need()))))
			l.add(row("Experts", f.getString("ExpertId")));
		return page("ExpertList", l, this::expert);
	}

	// ---- messages

	private JSONObject notices() {
		JSONObject m = need();
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject n : newest(all("Notices")))
			if (s("IsRead").isEmpty() || s("IsRead").equals(read(m, n) == null ? "0" : "1"))
				l.add(n);
		JSONObject d = page("NoticeList", l, n -> {
			JSONObject r = read(m, n);
			JSONObject o = copy(n, "Id", "MainTitle", "DetailContent", "Url", "SendDatetime");
			o.put("IsRead", r == null ? "0" : "1");
			return put(o, "ReadDatetime", r == null ? "" : r.getString("ReadDatetime"));
		});
		return put(d, "RelationCount", relation(id(m)));
	}

	private JSONObject messages() {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject x : newest(all("Messages", "MemberId", id(need()))))
			if (s("IsRead").isEmpty() || s("IsRead").equals(x.getString("IsRead")))
				l.add(x);
		return page("MessageList", l, x -> {
			JSONObject o = copy(x, "Id", "MessageType", "SendDatetime", "IsRead", "ReadDatetime");
			JSONObject r = row("ReProducts", x.getString("ReProductId")), s = row("Members", x.getString("SendMemberId"));
			o.put("ReProduct", put(copy(r, "Id", "Name", "DetailContent"), "PictureList", map(pictures(r), this::pic)));
			return put(o, "SendMember", copy(member(s), "Id", "Name", "Picture", "AddDatetime"));
		});
	}

	private JSONObject readNotice() {
		JSONObject m = need(), n = must("Notices", s("NoticeId")), r = read(m, n);
		if ("1".equals(s("IsRead")) && r == null)
			add("NoticeReads", "MemberId", id(m), "NoticeId", id(n), "ReadDatetime", now());
		if (!"1".equals(s("IsRead")) && r != null)
			rows("NoticeReads").remove(r);
		return ok("ok");
	}

	private JSONObject readMessage() {
		JSONObject x = one("Messages", "Id", s("MessageId"), "MemberId", id(need()));
		if (x == null)
			throw new Fail("消息不存在");
		x.put("IsRead", "1".equals(s("IsRead")) ? "1" : "0");
		x.put("ReadDatetime", "1".equals(s("IsRead")) ? now() : "");
		return ok("ok");
	}

	private JSONObject read(JSONObject m, JSONObject notice) {
		return one("NoticeReads", "MemberId", id(m), "NoticeId", id(notice));
	}

	private JSONObject relation(String memberId) {
		JSONObject o = new JSONObject();
		o.put("MessageNum", count("Messages", "MemberId", memberId));
		o.put("NoReadMessageNum", count("Messages", "MemberId", memberId, "IsRead", "0"));
		o.put("NoticeNum", count("Notices"));
		return put(o, "NoReadNoticeNum", count("Notices") - count("NoticeReads", "MemberId", memberId));
	}

	// ---- comments, favorites, shares, other

	private JSONObject comments(String kind, String key) {
		List<JSONObject> l = s(key).isEmpty() ? all("Comments", "Kind", kind)
				: all("Comments", "Kind", kind, "TargetId", s(key));
		return page("MemberList", newest(l), c -> {
			JSONObject o = copy(member(row("Members", c.getString("MemberId"))), "Id", "Name", "Picture");
			o.put("CommentId", id(c));
			o.put("MemberId", c.getString("MemberId"));
			return put(put(o, "DetailContent", c.getString("DetailContent")), "AddDatetime", c.getString("AddDatetime"));
		});
	}

	private JSONObject comment(String kind, String table, String key) {
		JSONObject m = need(), target = must(table, s(key));
		if (s("DetailContent").isEmpty())
			throw new Fail("评论内容不能为空");
		add("Comments", "Kind", kind, "TargetId", id(target), "MemberId", id(m), "DetailContent", s("DetailContent"),
				"AddDatetime", now());
		if (kind.equals("R"))
			notify(target, m, "1");
		return ok(String.valueOf(count("Comments", "Kind", kind, "TargetId", id(target))));
	}

	/** Adds or removes a favorite; the reply carries the new count under every name the callers read. */
	private JSONObject favorite(String kind, String table, String key, boolean on) {
		JSONObject m = need();
		JSONObject target = must(table, s(key).isEmpty() ? s("FollowMemberId") : s(key));
		JSONObject f = one("Favorites", "Kind", kind, "TargetId", id(target), "MemberId", id(m));
		// A product favourite's Score is the points it earns ("-2": none, no pop-up).
		String score = kind.equals("P") ? "-2" : str(m, "Score");
		if (on && f == null) {
			add("Favorites", "Kind", kind, "TargetId", id(target), "MemberId", id(m));
			if (kind.equals("R"))
				notify(target, m, "2");
			if (kind.equals("P"))
				score = points("favorite");
		}
		if (!on && f != null)
			rows("Favorites").remove(f);
		String n = String.valueOf(count("Favorites", "Kind", kind, "TargetId", id(target)));
		JSONObject d = put(ok(n), "Count", n);
		return put(put(d, "Score", score), "score", score);
	}

	private JSONObject favorites(String kind, String table, String key, Predicate<JSONObject> filter,
			Function<JSONObject, JSONObject> item) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject f : newest(all("Favorites", "Kind", kind, "MemberId", id(need())))) {
			JSONObject t = row(table, f.getString("TargetId"));
			if (t != null && filter.test(t))
				l.add(t);
		}
		return page(key, l, item);
	}

	private void notify(JSONObject post, JSONObject sender, String type) {
		if (!id(sender).equals(post.getString("MemberId")))
			add("Messages", "MemberId", post.getString("MemberId"), "MessageType", type, "SendMemberId", id(sender),
					"ReProductId", id(post), "SendDatetime", now(), "IsRead", "0", "ReadDatetime", "");
	}

	/** Points for a finished share: 5 each, for the first three shares of a member per day, then "0". */
	private String points() {
		return points("share");
	}

	/** The same for another action (its own three a day). */
	private String points(String action) {
		JSONObject m = need();
		if (shares.merge(id(m) + "/" + action + "/" + now().substring(0, 10), 1, Integer::sum) > 3)
			return "0";
		m.put("Score", String.valueOf(num(m.getString("Score")) + 5));
		return "5";
	}

	private JSONObject dialogs() {
		String now = now();
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject x : all("DialogBoxes"))
			// Place is the DialogBoxType the app asks with; no type asked (the rate-us check, which
			// pops up once per entry) gives the first one.
			if ((s("DialogBoxType").isEmpty() || s("DialogBoxType").equals(x.getString("Place")))
					&& now.compareTo(x.getString("StartDatetime")) >= 0 && now.compareTo(x.getString("EndDatetime")) <= 0)
				l.add(x);
		if (s("DialogBoxType").isEmpty() && l.size() > 1)
			l = l.subList(0, 1);
		return list("DialogBoxList", l, x -> {
			JSONObject o = x.clone();
			o.remove("Place");
			o.putAll(pic(x.getString("Picture")));
			return o;
		});
	}

	private JSONObject advice() {
		if (s("DetailContent").isEmpty())
			throw new Fail("请填写意见内容");
		add("Advice", "DetailContent", s("DetailContent"), "Cell", s("Cell"), "MemberId", me == null ? "" : id(me),
				"AddDatetime", now());
		return ok("ok");
	}

	// ---- reply shapes

	/** Every member field any list reads (the app's readers differ per list). */
	private JSONObject member(JSONObject m) {
		String id = id(m);
		JSONObject o = copy(m, "Id", "Name", "Sex", "Score", "DetailContent", "Evaluate", "IsSenior", "BindingCell",
				"AddDatetime");
		o.put("AddDatatime", m.getString("AddDatetime"));
		o.put("Picture", url(m.getString("Picture")));
		o.put("AccessToken", "");
		o.put("FollowNum", count("Follows", "FollowMemberId", id));
		o.put("FollowOtherNum", count("Follows", "MemberId", id));
		// 0 none, 1 follows the viewer, 2 followed by the viewer, 3 both (as the member screens read it)
		o.put("FollowState", viewer == null ? 0 : (one("Follows", "MemberId", id(viewer), "FollowMemberId", id) != null ? 2 : 0)
				+ (one("Follows", "MemberId", id, "FollowMemberId", id(viewer)) != null ? 1 : 0));
		o.put("ReProductNum", count("ReProducts", "MemberId", id));
		o.put("BindingQQ", "1".equals(m.getString("OpenIdFrom")) ? 1 : 0);
		o.put("BindingWechat", "2".equals(m.getString("OpenIdFrom")) ? 1 : 0);
		o.put("BindingWeibo", "3".equals(m.getString("OpenIdFrom")) ? 1 : 0);
		return put(o, "RelationCount", relation(id));
	}

	private JSONObject full(JSONObject m) {
		return put(member(m), "InvitationList", map(all("Invitations", "MemberId", id(m)), c -> copy(c, "Id", "Code", "IsUse")));
	}

	private JSONObject topic(JSONObject t) {
		String id = id(t);
		JSONObject o = copy(t, "Id", "ContentType", "IsReProduct", "IsHot", "IsNew", "IsFlash", "IsShopCERT", "MainTitle",
				"SubTitle", "DetailContent", "Tip", "ShareNum", "Price");
		o.putAll(pic(t.getString("Picture")));
		o.put("Name", t.getString("MainTitle"));
		o.put("CommentNum", String.valueOf(count("Comments", "Kind", "S", "TargetId", id)));
		o.put("FavoriteNum", String.valueOf(count("Favorites", "Kind", "S", "TargetId", id)));
		o.put("IsMyFavorite", mine("S", id));
		o.put("ShareUrl", share("special", id));
		o.put("Url", str(t, "Url").isEmpty() ? share("special", id) : t.getString("Url"));
		JSONObject e = row("Experts", t.getString("ExpertId"));
		return e == null ? o : put(o, "Expert", expert(e));
	}

	private JSONObject product(JSONObject x) {
		String id = id(x);
		JSONObject o = copy(x, "Id", "Name", "DetailContent", "Price", "IsShopCERT", "ShareNum", "GroupName");
		JSONArray pics = map(pictures(x), this::pic);
		o.put("PictureList", pics);
		o.put("Picture", pics.getJSONObject(0).getString("Picture"));
		o.put("DetailPictureList", map(strings(x, "DetailPictures"), this::pic));
		o.put("Url", share("product", id));
		o.put("ShareUrl", share("product", id));
		o.put("TaoBaoCode", "");
		o.put("ProductCode", str(x, "ProductCode"));
		o.put("Source", x.containsKey("Source") ? x.getString("Source") : "0");
		o.put("ShowType", "0");
		o.put("CommentNum", String.valueOf(count("Comments", "Kind", "P", "TargetId", id)));
		o.put("FavoriteNum", String.valueOf(count("Favorites", "Kind", "P", "TargetId", id)));
		return put(o, "IsMyFavorite", mine("P", id));
	}

	private JSONObject productTag(JSONObject t) {
		JSONObject o = copy(t, "Id", "Name", "UMeng");
		o.putAll(pic(t.getString("Picture")));
		return o;
	}

	private JSONObject expert(JSONObject e) {
		String id = id(e);
		JSONObject o = copy(e, "Id", "Name", "DetailContent", "Sex", "Rank", "WeChat");
		o.putAll(pic(e.getString("Picture")));
		o.put("StartDatetime", e.getString("AddDatetime"));
		int products = count("Products", "ExpertId", id);
		o.put("IsShowProduct", products > 0 ? "1" : "0");
		o.put("ProductNum", String.valueOf(products));
		o.put("SpecialNum", String.valueOf(count("Topics", "ExpertId", id)));
		o.put("FollowNum", String.valueOf(count("ExpertFollows", "ExpertId", id)));
		o.put("IsMyFollow", viewer != null && one("ExpertFollows", "MemberId", id(viewer), "ExpertId", id) != null ? "1" : "0");
		Set<String> tags = new LinkedHashSet<>();
		for (JSONObject t : all("Topics", "ExpertId", id))
			tags.add(t.getString("SpecialTagId"));
		return put(o, "SpecialTagList", map(rows("SpecialTags", new ArrayList<>(tags)), t -> copy(t, "Id", "Name", "UMeng")));
	}

	/** A member's post, with the fields of every reader (lists, detail, favorites, tag pages). */
	private JSONObject post(JSONObject r) {
		String id = id(r);
		JSONObject o = copy(r, "Id", "Name", "DetailContent", "ShareWord", "Price", "Url", "IsBest", "ShareNum",
				"AddDatetime");
		JSONArray pics = map(pictures(r), this::pic);
		o.put("PictureList", pics);
		o.put("Picture", pics.isEmpty() ? "" : pics.getJSONObject(0).getString("Picture"));
		o.put("ReDatetime", r.getString("AddDatetime"));
		o.put("ShareUrl", share("reproduct", id));
		o.put("TaoBaoCode", "");
		o.put("ProductCode", "");
		o.put("Source", "0");
		o.put("ShowType", "0");
		o.put("IsShopCERT", "0");
		o.put("CommentNum", String.valueOf(count("Comments", "Kind", "R", "TargetId", id)));
		o.put("FavoriteNum", String.valueOf(count("Favorites", "Kind", "R", "TargetId", id)));
		o.put("IsMyFavorite", mine("R", id));
		// The author's time shown on a post is the post's own.
		JSONObject m = member(row("Members", r.getString("MemberId")));
		m.put("AddDatetime", r.getString("AddDatetime"));
		o.put("Member", put(m, "AddDatatime", r.getString("AddDatetime")));
		return put(o, "ReTagList", map(rows("ReTags", strings(r, "ReTags")), t -> copy(t, "Id", "Name")));
	}

	private JSONObject tag(JSONObject t) {
		JSONObject o = copy(t, "Id", "Name", "IsBest");
		List<JSONObject> posts = newest(tagged(id(t)));
		String picture = !str(t, "Picture").isEmpty() ? t.getString("Picture")
				: posts.isEmpty() ? db.getString("DefaultPicture") : pictures(posts.get(0)).get(0);
		o.putAll(pic(picture));
		JSONObject m = row("Members", t.getString("MemberId"));
		return m == null ? o : put(o, "Member", copy(member(m), "Id", "Name", "Picture", "AddDatetime"));
	}

	private JSONObject pic(String path) {
		Matcher m = SIZE.matcher(url(path));
		boolean sized = m.find();
		String w = sized ? m.group(1) : "200", h = sized ? m.group(2) : "200";
		JSONObject o = new JSONObject();
		o.put("Picture", url(path));
		o.put("PictureWidth", w);
		o.put("PictureHeight", h);
		o.put("PixelWidth", w);
		return put(o, "PixelHeight", h);
	}

	// ---- pictures and share pages

	private String url(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http"))
			return path == null ? "" : path;
		return base + "/" + (path.startsWith("files/") ? path : "img/" + path + ".png");
	}

	private String share(String kind, String id) {
		return base + "/share/" + kind + "/" + id;
	}

	/** Keeps an uploaded picture and returns its path, files/N/WxH.ext. */
	private String store(byte[] b) {
		String n = String.valueOf(uploads.size() + 1);
		uploads.put(n, b);
		int w = 600, h = 600;
		boolean png = b.length > 24 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
		if (png) {
			w = ByteBuffer.wrap(b, 16, 4).getInt();
			h = ByteBuffer.wrap(b, 20, 4).getInt();
		} else
			for (int i = 2; i + 9 < b.length && (b[i] & 0xff) == 0xff; i += 2 + ((b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff))) {
				int marker = b[i + 1] & 0xff;
				if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
					h = (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff);
					w = (b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff);
					break;
				}
			}
		return "files/" + n + "/" + w + "x" + h + (png ? ".png" : ".jpg");
	}

	/** GET of a picture or share page: {content type, bytes}, or null. */
	synchronized Object[] file(String path, String baseUrl) {
		Matcher m = Pattern.compile("/img/([0-9a-fA-F]{6})/(\\d{1,4})x(\\d{1,4})\\.png").matcher(path);
		if (m.matches()) {
			if (!images.containsKey(path))
				images.put(path, png(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(1), 16)));
			return new Object[] { "image/png", images.get(path) };
		}
		m = Pattern.compile("/files/(\\d+)/.*\\.(png|jpg)").matcher(path);
		if (m.matches() && uploads.containsKey(m.group(1)))
			return new Object[] { "image/" + ("png".equals(m.group(2)) ? "png" : "jpeg"), uploads.get(m.group(1)) };
		m = Pattern.compile("/share/(\\w+)/(\\d+)").matcher(path);
		if (!m.matches())
			return null;
		String table = m.group(1).equals("special") ? "Topics" : m.group(1).equals("product") ? "Products" : "ReProducts";
		JSONObject o = row(table, m.group(2));
		if (o == null)
			return null;
		base = baseUrl;
		String title = esc(str(o, o.containsKey("MainTitle") ? "MainTitle" : "Name")), picture = table.equals("Topics")
				? url(o.getString("Picture")) : url(pictures(o).get(0));
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3><img src=\"" + picture + "\" style=\"max-width:100%\"><p>" + esc(str(o, "DetailContent"))
				+ "</p></body></html>";
		return new Object[] { "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8) };
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A solid-colour RGB PNG. */
	private static byte[] png(int w, int h, int rgb) {
		try {
			byte[] line = new byte[1 + w * 3];
			for (int x = 0; x < w; x++) {
				line[1 + x * 3] = (byte) (rgb >> 16);
				line[2 + x * 3] = (byte) (rgb >> 8);
				line[3 + x * 3] = (byte) rgb;
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(data)) {
				for (int y = 0; y < h; y++)
					z.write(line);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
			chunk(out, "IDAT", data.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.ISO_8859_1));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	// ---- store and request helpers

	private static String seed() {
		try (InputStream in = Api.class.getResourceAsStream("seed.json")) {
			if (in != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				return new String(out.toByteArray(), StandardCharsets.UTF_8);
			}
			return new String(Files.readAllBytes(new File("stubs/server/com/garvinex/standin/seed.json").toPath()),
					StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private List<JSONObject> rows(String table) {
		if (!db.containsKey(table))
			db.put(table, new JSONArray());
		return (List<JSONObject>) (List<?>) db.getJSONArray(table);
	}

	/** Rows whose fields equal the given key/value pairs. */
	private List<JSONObject> all(String table, String... kv) {
		List<JSONObject> l = new ArrayList<>();
		outer: for (JSONObject o : rows(table)) {
			for (int i = 0; i < kv.length; i += 2)
				if (!kv[i + 1].equals(o.getString(kv[i])))
					continue outer;
			l.add(o);
		}
		return l;
	}

	private JSONObject one(String table, String... kv) {
		List<JSONObject> l = all(table, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	private int count(String table, String... kv) {
		return all(table, kv).size();
	}

	private JSONObject row(String table, String id) {
		return id == null ? null : one(table, "Id", id);
	}

	/** The rows of these ids, in their order; unknown ids are skipped. */
	private List<JSONObject> rows(String table, List<?> ids) {
		List<JSONObject> l = new ArrayList<>();
		for (Object i : ids)
			if (row(table, String.valueOf(i)) != null)
				l.add(row(table, String.valueOf(i)));
		return l;
	}

	private JSONObject must(String table, String id) {
		JSONObject o = row(table, id);
		if (o == null)
			throw new Fail("内容不存在或已删除");
		return o;
	}

	private JSONObject add(String table, String... kv) {
		int max = 0;
		for (JSONObject o : rows(table))
			max = Math.max(max, num(id(o)));
		JSONObject o = put(new JSONObject(), "Id", String.valueOf(max + 1));
		for (int i = 0; i < kv.length; i += 2)
			o.put(kv[i], kv[i + 1]);
		rows(table).add(o);
		return o;
	}

	private JSONObject need() {
		if (me == null)
			throw new Fail("请先登录");
		return me;
	}

	private JSONObject viewerOr(String memberId) {
		if (me == null)
			viewer = must("Members", memberId);
		return viewer;
	}

	private List<JSONObject> tagged(String tagId) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject r : all("ReProducts"))
			if (strings(r, "ReTags").contains(tagId))
				l.add(r);
		return l;
	}

	private List<String> pictures(JSONObject o) {
		return strings(o, "Pictures");
	}

	private static List<String> strings(JSONObject o, String key) {
		JSONArray a = o.getJSONArray(key);
		return a == null ? new ArrayList<>() : a.toJavaList(String.class);
	}

	private String mine(String kind, String id) {
		return viewer != null && one("Favorites", "Kind", kind, "TargetId", id, "MemberId", id(viewer)) != null ? "1" : "0";
	}

	private JSONObject page(String key, List<JSONObject> l, Function<JSONObject, JSONObject> item) {
		int size = Math.max(1, num(s("PageRows"), 10)), no = Math.max(1, num(s("Offset"), 1));
		int from = (int) Math.min(l.size(), (long) (no - 1) * size), to = (int) Math.min(l.size(), (long) no * size);
		JSONObject d = list(key, l.subList(from, to), item);
		d.put("Count", l.size());
		d.put("Pages", (l.size() + size - 1) / size);
		return put(d, "PageSize", size);
	}

	private JSONObject list(String key, List<JSONObject> l, Function<JSONObject, JSONObject> item) {
		return put(new JSONObject(), key, map(l, item));
	}

	private static <T> JSONArray map(List<T> l, Function<T, JSONObject> f) {
		JSONArray a = new JSONArray();
		for (T t : l)
			a.add(f.apply(t));
		return a;
	}

	private static List<JSONObject> newest(List<JSONObject> l) {
		List<JSONObject> c = new ArrayList<>(l);
		c.sort(Comparator.comparingInt((JSONObject o) -> -num(o.getString("Id"))));
		return c;
	}

	/** These fields as strings; a missing flag (Is...) is "0", any other missing field "". */
	private static JSONObject copy(JSONObject src, String... keys) {
		JSONObject o = new JSONObject();
		for (String k : keys)
			o.put(k, src.containsKey(k) ? src.getString(k) : k.startsWith("Is") ? "0" : "");
		return o;
	}

	private static JSONObject put(JSONObject o, String key, Object value) {
		o.put(key, value);
		return o;
	}

	private static JSONObject ok(String result) {
		return put(new JSONObject(), "result", result);
	}

	private static boolean has(JSONObject o, String key, String... fields) {
		for (String f : fields)
			if (str(o, f).contains(key))
				return true;
		return false;
	}

	/** True when the filter asked for is empty or "0" (all), or equals the value. */
	private static boolean any(String wanted, String value) {
		return wanted.isEmpty() || "0".equals(wanted) || wanted.equals(value);
	}

	private static String str(JSONObject o, String key) {
		String v = o.getString(key);
		return v == null ? "" : v;
	}

	private static String id(JSONObject o) {
		return o.getString("Id");
	}

	private static int num(String s) {
		return num(s, 0);
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private String s(String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
