#!/usr/bin/env bash
# Run by Maven: unpacks each AAR's classes into target/classes, then has aapt make R (for the app's
# and each library's package) and the resource apk that Robolectric loads.
set -e
cd target
mkdir -p classes generated-sources/r
res=() pkgs=()
for aar in aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] || continue
    # aapt v1 rejects <id name=.../> in values
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F app.ap_
