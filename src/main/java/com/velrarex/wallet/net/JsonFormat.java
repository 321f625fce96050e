/*
 * Converts protobuf messages to JSON and back through Gson's tree model, working from descriptors
 * rather than generated accessors. printToString walks getAllFields into a JsonObject. merge
 * parses a JSON object and sets each member on a builder, recursing into nested messages. Both go
 * through per-type helpers, value and parse, and merge reports any failure as ParseException.
 */
package com.velrarex.wallet.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;

import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Protocol messages to and from JSON: proto field names, bytes as hex, enums by name, maps as
 * objects; unset fields are left out.
 */
public class JsonFormat {

  /**
   * Extends IOException, so it is checked and any IOException handler also catches it.
   */
  public static class ParseException extends IOException {
    public ParseException(String message) {
      super(message);
    }
  }

  public static String printToString(Message message) {
    return toJson(message).toString();
  }

  public static void merge(String json, Message.Builder builder) throws ParseException {
    try {
      merge(JsonParser.parseString(json).getAsJsonObject(), builder);
    } catch (ParseException e) {
      throw e;
    } catch (RuntimeException e) {
      // Gson, protobuf and Hex throw unchecked exceptions on input of the wrong shape; for
      // example, getAsJsonObject on an array throws IllegalStateException. Those exceptions are
      // wrapped so that callers see only ParseException, and a null message becomes the text
      // "null".
      throw new ParseException(String.valueOf(e.getMessage()));
    }
  }

  private static JsonObject toJson(Message message) {
    JsonObject o = new JsonObject();
    // getAllFields contains only fields that are set, which is why unset fields are missing from
    // the output.
    for (Map.Entry<FieldDescriptor, Object> e : message.getAllFields().entrySet()) {
      FieldDescriptor f = e.getKey();
      if (f.isMapField()) {
        JsonObject map = new JsonObject();
        // A map field is a repeated list of key/value entry messages. Each entry becomes one
        // member named by String.valueOf of its key, so key 7 becomes "7".
        for (Object entry : (List<?>) e.getValue()) {
          Message m = (Message) entry;
          FieldDescriptor k = m.getDescriptorForType().findFieldByName("key");
          FieldDescriptor v = m.getDescriptorForType().findFieldByName("value");
          map.add(String.valueOf(m.getField(k)), value(v, m.getField(v)));
        }
        o.add(f.getName(), map);
      } else if (f.isRepeated()) {
        JsonArray a = new JsonArray();
        for (Object v : (List<?>) e.getValue()) {
          a.add(value(f, v));
        }
        o.add(f.getName(), a);
      } else {
        o.add(f.getName(), value(f, e.getValue()));
      }
    }
    return o;
  }

  private static JsonElement value(FieldDescriptor f, Object v) {
    switch (f.getJavaType()) {
      case MESSAGE:
        return toJson((Message) v);
      case BYTE_STRING:
        // Bytes are written as lowercase hex, so bytes 0x0A 0xFF become "0aff".
        return new JsonPrimitive(Hex.toHexString(((ByteString) v).toByteArray()));
      case ENUM:
        return new JsonPrimitive(((EnumValueDescriptor) v).getName());
      case BOOLEAN:
        return new JsonPrimitive((Boolean) v);
      case STRING:
        return new JsonPrimitive((String) v);
      default:
        // Every other type is numeric, and a long stays a JSON number rather than a string.
        return new JsonPrimitive((Number) v);
    }
  }

  private static void merge(JsonObject o, Message.Builder builder) throws ParseException {
    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
      // Looks the key up by its proto field name first, then by its camel-case JSON name, so
      // owner_address and ownerAddress find the same field.
      FieldDescriptor f = builder.getDescriptorForType().findFieldByName(e.getKey());
      if (f == null) {
        for (FieldDescriptor d : builder.getDescriptorForType().getFields()) {
          if (d.getJsonName().equals(e.getKey())) {
            f = d;
          }
        }
      }
      if (f == null) {
        // An unknown key fails the whole merge instead of being skipped.
        throw new ParseException("unknown field " + e.getKey());
      }
      // A JSON null leaves the field unset.
      if (e.getValue().isJsonNull()) {
        continue;
      }
      if (f.isMapField()) {
        for (Map.Entry<String, JsonElement> me : e.getValue().getAsJsonObject().entrySet()) {
          Message.Builder entry = builder.newBuilderForField(f);
          FieldDescriptor k = entry.getDescriptorForType().findFieldByName("key");
          FieldDescriptor v = entry.getDescriptorForType().findFieldByName("value");
          // Map keys arrive as JSON member names. Each key is wrapped as a primitive and parsed by
          // the key field's type, so "7" becomes 7 for an int key.
          entry.setField(k, parse(k, new JsonPrimitive(me.getKey()), entry));
          entry.setField(v, parse(v, me.getValue(), entry));
          builder.addRepeatedField(f, entry.build());
        }
      } else if (f.isRepeated()) {
        for (JsonElement item : e.getValue().getAsJsonArray()) {
          builder.addRepeatedField(f, parse(f, item, builder));
        }
      } else {
        builder.setField(f, parse(f, e.getValue(), builder));
      }
    }
  }

  private static Object parse(FieldDescriptor f, JsonElement v, Message.Builder parent)
      throws ParseException {
    switch (f.getJavaType()) {
      case MESSAGE:
        // A nested message is built from a fresh builder for the field and filled by a recursive
        // merge.
        Message.Builder b = parent.newBuilderForField(f);
        merge(v.getAsJsonObject(), b);
        return b.build();
      case BYTE_STRING:
        // Expects hex text. Invalid hex throws, and merge turns that into a ParseException.
        return ByteString.copyFrom(Hex.decode(v.getAsString()));
      case ENUM:
        // An enum value is accepted either as its number, e.g. 2, or as its value name. An
        // unmatched number or name is rejected.
        EnumValueDescriptor ev = v.getAsJsonPrimitive().isNumber()
            ? f.getEnumType().findValueByNumber(v.getAsInt())
            : f.getEnumType().findValueByName(v.getAsString());
        if (ev == null) {
          throw new ParseException("bad enum " + v);
        }
        return ev;
      case BOOLEAN:
        return v.getAsBoolean();
      case STRING:
        return v.getAsString();
      case INT:
        return v.getAsInt();
      case LONG:
        return v.getAsLong();
      case FLOAT:
        return v.getAsFloat();
      default:
        return v.getAsDouble();
    }
  }
}
