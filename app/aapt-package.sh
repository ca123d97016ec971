#!/usr/bin/env bash
# Compiles the app's res/ with the library AARs' res by Debian's aapt (aapt1) into target/aapt/resources.ap_
# and R.java for the app's package and each library package.  Args: <target dir> <src/main dir>
set -euo pipefail
T=$1; MAIN=$2
FW=/usr/share/android-framework-res/framework-res.apk
OUT=$T/aapt; GEN=$T/generated-sources/aapt; AARS=$T/aars
rm -rf "$OUT" "$GEN" "$AARS"; mkdir -p "$OUT/lib-res" "$GEN" "$AARS"
for a in "$T"/aar-files/*.aar; do n=$(basename "$a" .aar); unzip -qo "$a" 'res/*' AndroidManifest.xml R.txt -d "$AARS/$n" 2>/dev/null || true; done
S_ARGS=(); PKGS=()
# the first -S wins on a clash: material and appcompat first
for d in $(ls -d "$AARS"/*/ | awk '/material/{print 0, $0; next} /appcompat/{print 1, $0; next} {print 2, $0}' | sort -k1,1n -k2 | cut -d' ' -f2); do
  d=${d%/}; n=$(basename "$d")
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$d/res" ] || continue
  cp -r "$d/res" "$OUT/lib-res/$n"
  # folders for API 30+ name framework resources that the API-29 framework-res lacks
  find "$OUT/lib-res/$n" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9])$' -exec rm -rf {} +
  # aapt2-era library res -> aapt1
  find "$OUT/lib-res/$n" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e '/<attr name="android:lStar"[^>]*\/>/d' -e 's/ android:lStar="[^"]*"//g' \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # <macro> is aapt2 only: inline every @macro/x and drop the <macro> elements
  find "$OUT/lib-res/$n" -name '*.xml' -print0 | xargs -0 perl -e '
    my %m; my @f = @ARGV;
    for (@f) { open my $h, "<", $_ or die; local $/; my $t = <$h>; $m{$1} = $2 while $t =~ /<macro name="([^"]+)">(.*?)<\/macro>/gs }
    exit 0 unless %m;
    for my $f (@f) { open my $h, "<", $f or die; local $/; my $t = <$h>; close $h; my $o = $t;
      $t =~ s/[ \t]*<macro name="[^"]+">.*?<\/macro>\n?//gs;
      for (1..5) { $t =~ s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge }
      if ($t ne $o) { open my $w, ">", $f or die; print $w $t } }'
  S_ARGS+=(-S "$OUT/lib-res/$n")
done
# aapt1 wants an id declared before a layout refers to it: declare every @id/@+id as a value
mkdir -p "$OUT/ids-res/values"
{ echo '<resources>'; grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$MAIN/res" "$OUT/lib-res" | sed -E 's#@\+?id/##' | sort -u | sed -E 's#.*#  <item type="id" name="&"/>#'; echo '</resources>'; } > "$OUT/ids-res/values/aapt1_ids.xml"
S_ARGS+=(-S "$OUT/ids-res")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" -S "$MAIN/res" "${S_ARGS[@]}" \
  -I "$FW" -J "$GEN" -F "$OUT/resources.ap_" --extra-packages "$EXTRA"
# aapt1 writes long javadoc into every R.java: strip comments
find "$GEN" -name R.java -print0 | xargs -0 -P4 -n4 perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g'
# library code reads R.styleable.<X>_android_lStar (stripped above): alias it to the <X>_lStar index
find "$GEN" -name R.java -print0 | xargs -0 perl -0pi -e 's/(public static final int (\w+)_lStar = (\d+);)/$1\n        public static final int $2_android_lStar = $3;/g'
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files"
