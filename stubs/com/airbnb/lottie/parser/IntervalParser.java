// A shim for what lottie 6.6.2 keeps package-private: KeyframesParser.parse and its ValueParser type, which the keyframe
// parsing copied in app/util2/CommonUtils.kt calls. It hands the work to lottie's own parser; there is one overload per
// value parser, so that callers outside the package never name ValueParser (the JVM refuses them access to it).
package com.airbnb.lottie.parser;

import android.graphics.PointF;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;
import java.io.IOException;
import java.util.List;

public final class IntervalParser {
    private IntervalParser() {
    }

    public static List<Keyframe<Integer>> parse(JsonReader reader, LottieComposition composition, float scale,
            IntegerParser valueParser, boolean multiDimensional) throws IOException {
        return KeyframesParser.parse(reader, composition, scale, valueParser, multiDimensional);
    }

    public static List<Keyframe<Float>> parse(JsonReader reader, LottieComposition composition, float scale,
            FloatParser valueParser, boolean multiDimensional) throws IOException {
        return KeyframesParser.parse(reader, composition, scale, valueParser, multiDimensional);
    }

    public static List<Keyframe<GradientColor>> parse(JsonReader reader, LottieComposition composition, float scale,
            GradientColorParser valueParser, boolean multiDimensional) throws IOException {
        return KeyframesParser.parse(reader, composition, scale, valueParser, multiDimensional);
    }

    public static List<Keyframe<Integer>> parse(JsonReader reader, LottieComposition composition, float scale,
            ColorParser valueParser, boolean multiDimensional) throws IOException {
        return KeyframesParser.parse(reader, composition, scale, valueParser, multiDimensional);
    }

    public static List<Keyframe<PointF>> parse(JsonReader reader, LottieComposition composition, float scale,
            PointFParser valueParser, boolean multiDimensional) throws IOException {
        return KeyframesParser.parse(reader, composition, scale, valueParser, multiDimensional);
    }
}
