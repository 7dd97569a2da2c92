#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied into target/aars (their classes
# into target/classes, the test-only ones into target/test-classes) and compiles the app's
# resources together with theirs through Debian's aapt, giving the R classes and the resources apk
# that Robolectric reads.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_args=()
packages=()
unpack() {  # $1 = aar, $2 = classes destination, $3 = "classes" to leave out its resources
    local name dir
    name=$(basename "$1" .aar)
    dir="$T/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || true
    done
    if [ "${3:-}" != classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not read some newer resource forms: rewrite the unpacked copies.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -E \
            -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
        local pkg
        pkg=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
    fi
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
# The old support library only serves ACRA's class loading: its resources would clash with AndroidX.
for aar in "$T"/aars/support/*.aar; do [ -f "$aar" ] && unpack "$aar" "$T/classes" classes; done
for aar in "$T"/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$T/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    -S src/main/res "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"}
