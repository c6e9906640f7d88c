package app.ads3;

import androidx.recyclerview.widget.w_2;

import ba.g_2;

import com.facebook.appevents.n_2;
import com.google.android.gms.ads.rewarded.RewardItem;

import d3.i0_2;

import hh.h_2;
import hh.z_2;

import ih.r_2;

import java.util.Map;

import th.j_2;

import tk.e_2;

import app.serialization.m_2;
import app.serialization.o_2;

import yk.e0_2;

import zh.d_2;

// Several small function bodies, selected by kind.
public final class ConfigSerializerFunction implements j_2 {
    public final int kind;

    public ConfigSerializerFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        z_2 unit = z_2.a;
        tk.c_2 serializer = null;
        switch (this.kind) {
            case 0: {
                bb.c_2 settings = (bb.c_2) obj;
                h_2.j(settings, "$this$remoteConfigSettings");
                settings.a = 21600L;
                return unit;
            }
            case 1: {
                RewardItem item = (RewardItem) obj;
                h_2.j(item, "");
                return unit;
            }
            case 2: {
                RewardItem item = (RewardItem) obj;
                h_2.j(item, "");
                return unit;
            }
            case 3:
                return w_2.m(new Object[]{((Byte) obj).byteValue()}, 1, "", "format(...)");
            case 4: {
                d_2 type = (d_2) obj;
                h_2.j(type, "");
                tk.c_2 found = n_2.b0(type);
                if (found == null) {
                    if (i0_2.x(type)) {
                        serializer = new e_2(type);
                    }
                } else {
                    serializer = found;
                }
                return serializer;
            }
            case 5: {
                d_2 type = (d_2) obj;
                h_2.j(type, "");
                tk.c_2 found = n_2.b0(type);
                if (found == null) {
                    if (i0_2.x(type)) {
                        found = new e_2(type);
                    } else {
                        found = null;
                    }
                }
                return found != null ? g_2.c0(found) : serializer;
            }
            case 6:
                h_2.j((uk.a_2) obj, "<this>");
                return unit;
            case 7: {
                uk.a_2 buildSerialDescriptor = (uk.a_2) obj;
                h_2.j(buildSerialDescriptor, "$this$buildSerialDescriptor");
                xk.q_2 primitive = new xk.q_2(new o_2(0));
                r_2 annotations = r_2.b;
                buildSerialDescriptor.a("JsonPrimitive", primitive, annotations, false);
                buildSerialDescriptor.a("JsonNull", new xk.q_2(new o_2(1)), annotations, false);
                buildSerialDescriptor.a("JsonLiteral", new xk.q_2(new o_2(2)), annotations, false);
                buildSerialDescriptor.a("JsonObject", new xk.q_2(new o_2(3)), annotations, false);
                buildSerialDescriptor.a("JsonArray", new xk.q_2(new o_2(4)), annotations, false);
                return unit;
            }
            default:
                Map.Entry entry = (Map.Entry) obj;
                h_2.j(entry, "<destruct>");
                String str = (String) entry.getKey();
                m_2 element = (m_2) entry.getValue();
                StringBuilder sb2 = new StringBuilder();
                e0_2.a(sb2, str);
                sb2.append(':');
                sb2.append(element);
                String string = sb2.toString();
                h_2.i(string, "toString(...)");
                return string;
        }
    }
}
