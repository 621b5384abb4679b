// Stand-in for EasyAR's cn.easyar.ImageTarget: an image target set up from a JSON description
// {"images": [{"image": <absolute path>, "name": <name>}]} (storage type Absolute | Json).
package cn.easyar;

import org.json.JSONObject;

public class ImageTarget extends Target {
    String imagePath;

    public boolean setup(String config, int storageType, String name) {
        try {
            JSONObject image = new JSONObject(config).getJSONArray("images").getJSONObject(0);
            imagePath = image.getString("image");
            this.name = name.isEmpty() ? image.optString("name", "") : name;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Vec2F size() {
        return new Vec2F(1, 1);
    }
}
