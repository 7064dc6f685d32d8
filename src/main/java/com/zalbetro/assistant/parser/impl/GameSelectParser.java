/*
 * Turns a game-select JSON response into a ServiceCatalog of goods types, areas with their
 * servers, and camps, all read from the response's result object. Areas and camps each get a
 * placeholder entry with id Integer.MAX_VALUE ahead of the real ones. A JSON error stops parsing
 * but keeps what was already added.
 */
package com.zalbetro.assistant.parser.impl;

import com.zalbetro.assistant.model.ServiceCatalog;
import com.zalbetro.assistant.parser.api.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSelectParser implements JsonParser {

    @Override
    public Object parse(JSONObject jsonObject) throws JSONException {
        // JSON errors are caught inside parseResult, so this returns a catalog instead of throwing
        // them.
        return parseResult(jsonObject);
    }

    private ServiceCatalog parseResult(JSONObject result) throws JSONException {
        ServiceCatalog catalog = new ServiceCatalog();

        try {
            JSONObject resultObject = result.getJSONObject("result");
            // Fetched before anything is added, so a missing areas array yields an empty catalog.
            // A missing camps array instead keeps the goods types and areas, since camps are
            // parsed last.
            JSONArray areas = resultObject.getJSONArray("areas");

            addGoodsTypes(catalog, resultObject.getJSONArray("goodSmallTypes"));
            addAreas(catalog, areas);
            addCamps(catalog, resultObject.getJSONArray("camps"));

            return catalog;
        } catch (JSONException e) {
            // 解析出错时返回已解析的部分数据
        }

        return catalog;
    }

    private void addAreas(ServiceCatalog catalog, JSONArray areas) throws JSONException {
        ServiceCatalog.Category defaultCategory = catalog.createCategory(Integer.MAX_VALUE, "请选择区");
        ServiceCatalog.Service defaultService = catalog.createService(Integer.MAX_VALUE, "请选择服");
        // The same placeholder service instance is also put first in every real area, so an area
        // listing two servers ends up with three services.
        defaultCategory.addService(defaultService);
        catalog.addCategory(defaultCategory);

        for (int i = 0; i < areas.length(); i++) {
            JSONObject areaObject = areas.getJSONObject(i);
            ServiceCatalog.Category area = catalog.createCategory(areaObject.getInt("regionId"), areaObject.getString("regionName"));
            area.addService(defaultService);

            JSONArray serverObjects = areaObject.getJSONArray("servers");
            for (int j = 0; j < serverObjects.length(); j++) {
                JSONObject serverObject = serverObjects.getJSONObject(j);
                ServiceCatalog.Service server = catalog.createService(serverObject.getInt("serverId"), serverObject.getString("serverName"));
                area.addService(server);
            }

            catalog.addCategory(area);
        }
    }

    private void addCamps(ServiceCatalog catalog, JSONArray camps) throws JSONException {
        // The placeholder camp is added before the loop, ahead of the response's camps.
        ServiceCatalog.Label defaultCamp = catalog.createLabel(Integer.MAX_VALUE, "请选择阵营");
        catalog.addLabel(defaultCamp);

        for (int i = 0; i < camps.length(); i++) {
            JSONObject campObject = camps.getJSONObject(i);
            ServiceCatalog.Label camp = catalog.createLabel(campObject.getInt("campId"), campObject.getString("campName"));
            catalog.addLabel(camp);
        }
    }

    private void addGoodsTypes(ServiceCatalog catalog, JSONArray items) throws JSONException {
        // Goods types get no placeholder; a malformed entry ends the loop with the earlier entries
        // already in the catalog.
        for (int i = 0; i < items.length(); i++) {
            JSONObject itemObject = items.getJSONObject(i);
            ServiceCatalog.Item item = catalog.createItem(itemObject.getInt("goodsTypeId"), itemObject.getString("goodsTypeName"), itemObject.getString("goodsUnit"));
            catalog.addItem(item);
        }
    }
}
