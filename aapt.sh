#!/bin/bash
# aapt.sh FRAMEWORK_RES_APK CLASSPATH -- run by Maven (exec-maven-plugin, generate-sources).
# Links src/main/res with the res/ of every AAR on CLASSPATH (an AAR lies beside each jar that aar2jar.sh made)
# into target/resources.ap_ for Robolectric, and writes the R classes of the AARs' packages, with the same ids,
# to target/generated-sources/aapt. The app's own R.java is hand-written: its ids are pinned through a
# public.xml made from it, and checked against what aapt assigned.
set -euo pipefail
fw=$1; cp=$2; t=target; app=src/main/java/com/velvaro/cleanup/R.java
rm -rf $t/generated-sources/aapt $t/aapt-r; mkdir -p $t/generated-sources/aapt $t/aapt-r $t/aars $t/assets $t/aapt-public/values
# framework attributes of framework-res.apk (API 29): AARs that declare-styleable a newer one (android:lStar) lose it
aapt dump resources "$fw" | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z_]+' | sed 's#.*/##' | sort -u > $t/aapt-fw-attrs.txt
S=(-S src/main/res -S $t/aapt-public); pkgs=()
IFS=: read -ra jars <<< "$cp"
for j in "${jars[@]}"; do
  aar=${j%.jar}.aar; [ -f "$aar" ] || continue
  x=$t/aars/$(basename "${j%.jar}")
  if [ ! -d "$x" ]; then
    mkdir -p "$x"; unzip -qo "$aar" 'res/*' AndroidManifest.xml R.txt -d "$x" 2>/dev/null || true
    # aapt 1 knows <item type="id" name="x"/> but not aapt2's <id name="x"/>
    if [ -d "$x/res" ]; then find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)" */>#<item name="\1" type="id"/>#g' {} +
      for a in $(grep -rhoE '<attr name="android:[A-Za-z_]+" */>' "$x/res" | cut -d: -f2 | cut -d'"' -f1 | sort -u | comm -23 - $t/aapt-fw-attrs.txt); do
        echo "aapt.sh: $(basename "$x"): dropping android:$a (not in $fw)"; grep -rlZ "android:$a\"" "$x/res" | xargs -0 sed -i -E "/<attr name=\"android:$a\" *\/>/d"; done
      # and style items that set such an attribute (core-splashscreen's values-v31 sets API 31 ones)
      for a in $(grep -rhoE '<item name="android:[A-Za-z_]+"' "$x/res" | cut -d: -f2 | cut -d'"' -f1 | sort -u | comm -23 - $t/aapt-fw-attrs.txt); do
        echo "aapt.sh: $(basename "$x"): dropping items of android:$a (not in $fw)"; grep -rlZ "android:$a\"" "$x/res" | xargs -0 perl -0pi -e "s{<item name=\"android:$a\".*?</item>}{}gs"; done
    fi
  fi
  if [ -d "$x/res" ]; then S+=(-S "$x/res"); fi
  if [ -s "$x/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | cut -d'"' -f2)"); fi
done
# public.xml from the hand-written R.java (<public type="string" name="app_name" id="0x7f11001e"/>); R field
# names have '_' where resource names may have '.', so the names are looked up among those the res dirs define
for d in "${S[@]}"; do [ "$d" = -S ] || { grep -rhoE ' name="[^"]+"' "$d" --include='*.xml' | cut -d'"' -f2 || true; find "$d" -type f ! -path '*/values*' -printf '%f\n' | cut -d. -f1; }; done | sort -u > $t/aapt-names.txt
awk 'NR == FNR { real[$0] = $0; u = $0; gsub(/\./, "_", u); if (!(u in real)) real[u] = $0; next }
     /class [a-z]+ *\{/ { match($0, /class [a-z]+/); type = substr($0, RSTART + 6, RLENGTH - 6) }
     /int [A-Za-z0-9_]+ *= *0x/ { gsub(/[;=]/, " "); n = split($0, f, " "); if (f[n-1] in real)
       printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, real[f[n-1]], f[n] }
     BEGIN { print "<resources>" } END { print "</resources>" }' $t/aapt-names.txt $app > $t/aapt-public/values/public.xml
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${S[@]}" -I "$fw" \
  -F $t/resources.ap_ -J $t/aapt-r --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# keep the libraries' R.java, not the app's; fail if aapt gave the app's resources other ids than R.java has
ids() { grep -oE 'int [A-Za-z0-9_]+ *= *0x[0-9a-f]+' "$1" | tr -d ' ' | sort; }
missing=$(comm -23 <(ids $app) <(ids $t/aapt-r/com/velvaro/cleanup/R.java))
[ -z "$missing" ] || { echo "aapt.sh: these ids of $app differ from aapt's: $missing" >&2; exit 1; }
rm $t/aapt-r/com/velvaro/cleanup/R.java
cp -r $t/aapt-r/. $t/generated-sources/aapt/
echo "aapt.sh: linked $((${#S[@]} / 2)) res dirs, R classes for ${#pkgs[@]} library packages"
