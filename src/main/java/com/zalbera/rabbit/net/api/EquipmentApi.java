package com.zalbera.rabbit.net.api;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.equipment.model.Equipment;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.request.WebRequest;
import com.zalbera.rabbit.net.webEntity.BrandListResult;
import com.zalbera.rabbit.net.webEntity.EquipmentListResult;
import com.zalbera.rabbit.net.webEntity.ProductDetialResult;
import com.zalbera.rabbit.net.webEntity.ProductListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

public class EquipmentApi {
	
	/**
	 * 获取装备列表
	 * @param tag
	 * @param token
	 * @param userId 用户ID
	 * @param page
	 * @param pageNum
	 * @param response
	 * @param listener
	 */
	public static void getEquipmentList(String tag,String token,String userId ,int page,int pageNum,Response.Listener<WebResult<EquipmentListResult>> response, Response.ErrorListener listener){
		WebRequest<EquipmentListResult> request = new WebRequest<EquipmentListResult>("http://api.tourapp.example/v2/equipment/list?access_token="+token,response);
		request.addParam("page", ""+page);
		request.addParam("pagenum", ""+pageNum);
		if(!TextUtils.isEmpty(userId)){
			request.addParam("user_id", userId);
		}
		request.addJsonType("data", EquipmentListResult.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 查找品牌
	 * @param tag
	 * @param token
	 * @param page
	 * @param pageNum
	 * @param keyword 关键字
	 * @param response
	 * @param listener
	 */
	public static void getBrandList(String tag,String token,int page,int pageNum,String keyword,Response.Listener<WebResult<BrandListResult>> response, Response.ErrorListener listener){
		WebRequest<BrandListResult> request = new WebRequest<BrandListResult>("http://api.tourapp.example/v2/equipment/brandlist?access_token="+token,response);
		request.addParam("page", ""+page);
		request.addParam("pagenum", ""+pageNum);
		request.addParam("keyword", keyword);
		request.addJsonType("data", BrandListResult.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 获取车具列表
	 * @param tag
	 * @param token
	 * @param page
	 * @param pageNum
	 * @param keyword 关键字
	 * @param brandId 品牌ID
	 * @param response
	 * @param listener
	 */
	public static void getProductList(String tag,String token,int page,int pageNum,String keyword,String brandId,Response.Listener<WebResult<ProductListResult>> response, Response.ErrorListener listener){
		WebRequest<ProductListResult> request = new WebRequest<ProductListResult>("http://api.tourapp.example/v2/equipment/productlist?access_token="+token,response);
		request.addParam("page", ""+page);
		request.addParam("pagenum", ""+pageNum);
		if(!TextUtils.isEmpty(keyword)){
			request.addParam("keyword", keyword);
		}
		if(!TextUtils.isEmpty(brandId)){
			request.addParam("brand_id", brandId);
		}
		request.addJsonType("data", ProductListResult.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 获取车具详情
	 * @param tag
	 * @param token
	 * @param productId 车具id
	 * @param response
	 * @param listener
	 */
	public static void getProductDetail(String tag,String token,String productId,Response.Listener<WebResult<ProductDetialResult>> response, Response.ErrorListener listener){
		WebRequest<ProductDetialResult> request = new WebRequest<ProductDetialResult>("http://api.tourapp.example/v2/equipment/productinfo?access_token="+token,response);
		request.addParam("product_id", productId);
		request.addJsonType("data", ProductDetialResult.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 选购车具
	 * @param tag 
	 * @param token 
	 * @param productId 车具id
	 * @param colorId 颜色ID
	 * @param setId 尺寸ID
	 * @param response 
	 * @param listener 
	 */
	public static void useProduct(String tag,String token,String productId,String colorId,String setId,Response.Listener<WebResult<String>> response, Response.ErrorListener listener){
		WebRequest<String> request = new WebRequest<String>("http://api.tourapp.example/v2/equipment/productuse?access_token="+token,response);
		request.addParam("product_id", productId);
		request.addParam("color_id", colorId);
		request.addParam("set_id", setId);
		request.addJsonType("data", String.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 获取装备信息
	 * @param tag
	 * @param token
	 * @param equipmentId 装备ID
	 * @param response
	 * @param listener
	 */
	public static void getEquipmentInfo(String tag,String token,String equipmentId,Response.Listener<WebResult<Equipment>> response, Response.ErrorListener listener){
		WebRequest<Equipment> request = new WebRequest<Equipment>("http://api.tourapp.example/v2/equipment/info?access_token="+token,response);
		request.addParam("equipment_id", equipmentId);
		request.addJsonType("data", Equipment.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 删除装备
	 * @param tag
	 * @param token
	 * @param equipmentId 装备ID
	 * @param response
	 * @param listener
	 */
	public static void deleteEquipment(String tag,String token,String equipmentId,Response.Listener<WebResult<String>> response, Response.ErrorListener listener){
		WebRequest<String> request = new WebRequest<String>("http://api.tourapp.example/v2/equipment/delete?access_token="+token,response);
		request.addParam("equipment_id", equipmentId);
		request.addJsonType("data", String.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 更新装备里程
	 * @param tag
	 * @param token
	 * @param equipmentId 装备ID
	 * @param totalDis 总里程
	 * @param response
	 * @param listener
	 */
	public static void editDistance(String tag,String token,String equipmentId,String totalDis,Response.Listener<WebResult<String>> response, Response.ErrorListener listener){
		WebRequest<String> request = new WebRequest<String>("http://api.tourapp.example/v2/equipment/editdis?access_token="+token,response);
		request.addParam("equipment_id", equipmentId);
		request.addParam("totaldis", totalDis);
		request.addJsonType("data", String.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 装备退役
	 * @param tag
	 * @param token
	 * @param equipmentId 装备ID
	 * @param response
	 * @param listener
	 */
	public static void retireEquipment(String tag,String token,String equipmentId,Response.Listener<WebResult<String>> response, Response.ErrorListener listener){
		WebRequest<String> request = new WebRequest<String>("http://api.tourapp.example/v2/equipment/retired?access_token="+token,response);
		request.addParam("equipment_id", equipmentId);
		request.addJsonType("data", String.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 添加自定义装备
	 * @param tag
	 * @param token
	 * @param modelName 型号
	 * @param brandName 品牌
	 * @param response
	 * @param listener
	 */
	public static void addEquipment(String tag,String token,String modelName,String brandName,Response.Listener<WebResult<String>> response, Response.ErrorListener listener){
		WebRequest<String> request = new WebRequest<String>("http://api.tourapp.example/v2/equipment/add?access_token="+token,response);
		request.addParam("model_name", modelName);
		request.addParam("brand_name", brandName);
		request.addJsonType("data", String.class);
		RequestManager.submit(request, listener, tag);
	}
	
	/**
	 * 设置默认装备
	 * @param tag
	 * @param token
	 * @param equipmentId 装备id
	 * @param response
	 * @param listener
	 */
	public static void setDefaultEquipment(String tag,String token,String equipmentId,Response.Listener<WebResult<String>> response, Response.ErrorListener listener){
		WebRequest<String> request = new WebRequest<String>("http://api.tourapp.example/v2/equipment/default?access_token="+token,response);
		request.addParam("equipment_id", equipmentId);
		request.addJsonType("data", String.class);
		RequestManager.submit(request, listener, tag);
	}

	/**
	 * Flips the equipment's privacy on the server.
	 */
	public static void updatePrivacy(String tag,String token,String equipmentId,Response.Listener<WebResult<String>> response, Response.ErrorListener listener){
		WebRequest<String> request = new WebRequest<String>("http://api.tourapp.example/v2/equipment/privacy?access_token="+token,response);
		request.addParam("equipment_id", equipmentId);
		request.addJsonType("data", String.class);
		RequestManager.submit(request, listener, tag);
	}

}
