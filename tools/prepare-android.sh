#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AAR libraries that
# maven-dependency-plugin copied into target/aars (and target/test-aars), puts their classes on the
# class path (target/classes, test-only ones in target/test-classes), and compiles the app's
# resources with the libraries' resources through Debian's aapt into target/resources.ap_ and the
# R classes of every own package under target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r
res_args=(-S src/main/res)
packages=(
  cn.sylatec.android.aspirin cn.sylatec.aspirin.askdoctor cn.sylatec.aspirin.feature cn.sylatec.aspirin.doctor
  cn.sylatec.aspirin.clovedoctor cn.sylatec.sso.v2 cn.sylatec.aspirin.store cn.sylatec.aspirin.aspirinsearch
  cn.sylatec.aspirin.lecture cn.sylatec.aspirin.disease cn.sylatec.library.share cn.sylatec.aspirin.article
  cn.sylatec.library.picturetool cn.sylatec.scan cn.sylatec.library.picture cn.sylatec.library.feedback
  cn.sylatec.widget cn.sylatec.sso.doctor cn.sylatec.library.update cn.sylatec.library.hybrid
  cn.sylatec.library.common cn.sylatec.common
)
unpack() { # $1 aar, $2 classes folder
  local name d
  name=$(basename "$1" .aar)
  d=$T/aar/$name
  if [ ! -d "$d" ] || [ "$1" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  fi
  # AndPermission's WaitDialog stands in stubs/ on the support library's AppCompatDialog.
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -x 'META-INF/*' 'com/yanzhenjie/permission/task/WaitDialog.class' -d "$2" 2>/dev/null || true; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # AndroidX AARs (under AndPermission) repeat the support libraries' resources under the same
    # names, which Debian's aapt refuses: their R classes are made from the support ones.
    [[ $name == androidx.* ]] || res_args+=(-S "$d/res")
    local p
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && packages+=("$p")
  fi
  return 0
}
for aar in $T/aars/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do
  [ -f "$aar" ] && [ ! -f "$T/aars/$(basename "$aar")" ] && unpack "$aar" $T/test-classes
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s:' "${packages[@]}"); extra=${extra%:}
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
