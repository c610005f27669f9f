/*
 * Turns server JSON into Message objects. The byte-array entry points decode with the platform
 * default charset, parse an object or an array, and hand off to fromJson or listFromJson. Every
 * JSON failure is caught and printed: single-message calls then return null, and list calls return
 * a list that may be empty but is never null. fromJson reads the fixed header fields, optionally
 * fills the sender, then picks ImageContent or TextContent from msgAddType.
 */
package com.zaltenex.im.message;

import android.text.TextUtils;

import com.zaltenex.im.content.Content;
import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.content.ContentType;
import com.zaltenex.im.content.ImageContent;
import com.zaltenex.im.content.TextContent;
import com.zaltenex.im.user.RoleType;
import com.zaltenex.im.user.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {

    public static Message fromBytes(byte[] dataBytes) {
        if (dataBytes == null) {
            return null;
        }
        String jsonString = new String(dataBytes);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return fromJson(jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static List<Message> listFromBytes(byte[] dataBytes) {
        if (dataBytes == null) {
            return new ArrayList<>();
        }
        String jsonString = new String(dataBytes);
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            return listFromJson(jsonArray);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    public static List<Message> listFromJson(JSONArray jsonArray) {
        List<Message> list = new ArrayList<>();
        // Each element is parsed on its own. A non-object element, or one that fromJson rejects,
        // is skipped, so a three-element array with one bad entry yields two messages.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Message message = fromJson(jsonObject);
                if (message != null) {
                    list.add(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static Message fromJson(JSONObject entity) {
        Message message = null;
        try {
            message = new Message();
            // Each getter here throws JSONException when the key is absent or has the wrong type,
            // and that makes the whole message come back null.
            message.setMessageId(entity.getLong("id"));
            message.setRequestSeq(entity.getLong("reqSeq"));
            message.setSendTime(entity.getLong("sendTime"));
            // An unknown status or type code does not fail parsing; fromCode returns null and that
            // null is stored.
            message.setStatus(MessageStatus.fromCode(entity.getInt("status")));
            message.setBeenReCalled(entity.getBoolean("beenReCall"));
            message.setType(MessageType.fromCode(entity.getInt("type")));
            message.setToUid(entity.getLong("toUid"));
            // The sender is optional; without it the message keeps its default User (uid 0, empty
            // nickname, STUDENT).
            if (entity.has("sender")) {
                JSONObject senderJson = entity.getJSONObject("sender");
                User sender = message.getSender();
                sender.setUserId(senderJson.getLong("uid"));
                sender.setNickname(senderJson.getString("nickname"));
                sender.setRole(RoleType.fromCode(senderJson.getInt("roleType")));
            }
            ContentType contentType = ContentType.fromCode(entity.getInt("msgAddType"));
            Content contentEntity;
            // Any msgAddType other than the image code, including an unknown one that maps to
            // null, falls through to the text branch and then requires a content string.
            if (contentType == ContentType.IMAGE) {
                // Get image info
                String imageUrl = "";
                String thumbUrl = "";
                int width = 0;
                int height = 0;
                // Image status defaults to LOAD_SUCCESS, and only fileInfo can change it.
                ContentStatus status = ContentStatus.LOAD_SUCCESS;
                if (entity.has("msgAddInfo")) {
                    JSONObject addInfoJson = entity.getJSONObject("msgAddInfo");
                    imageUrl = addInfoJson.getString("imageURL");
                    thumbUrl = addInfoJson.getString("thumbnailURL");
                    width = addInfoJson.getInt("imageWidth");
                    height = addInfoJson.getInt("imageHeight");
                }
                // fileInfo is read after msgAddInfo. A non-empty URL there therefore replaces both
                // the image and thumbnail URLs, while width and height stay as msgAddInfo set
                // them.
                if (entity.has("fileInfo")) {
                    JSONObject fileInfoJson = entity.getJSONObject("fileInfo");
                    String tImageUrl = fileInfoJson.getString("imageURL");
                    if (!TextUtils.isEmpty(tImageUrl)) {
                        imageUrl = tImageUrl;
                        thumbUrl = tImageUrl;
                    }
                    // An unrecognised fileInfo status code leaves the content status null.
                    status = ContentStatus.fromCode(fileInfoJson.getInt("status"));
                }
                contentEntity = new ImageContent(imageUrl, thumbUrl, width, height);
                contentEntity.setStatus(status);
            } else {
                CharSequence text = entity.getString("content");
                contentEntity = new TextContent(text);
                contentEntity.setStatus(ContentStatus.LOAD_SUCCESS);
            }
            message.setContent(contentEntity);
            return message;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
