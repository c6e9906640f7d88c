# aapt 1 links against framework-res 29, which lacks android:lStar, so res.sh drops it from the
# libraries' ColorStateListItem styleable; androidx.core still reads ColorStateListItem_android_lStar.
# This puts the attribute (id 0x01010647, present in the SDK 35 runtime) back into every generated R.
import re, sys, pathlib
LSTAR = 0x01010647
for p in pathlib.Path(sys.argv[1]).rglob('R.java'):
    s = p.read_text()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)', s)
    if not m or 'ColorStateListItem_android_lStar' in s:
        continue
    old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    new = sorted(old + [LSTAR])
    s = s[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % v for v in new) + '\n        ' + s[m.end(2):]
    s = re.sub(r'(public static final int ColorStateListItem_(\w+) = )(\d+);',
               lambda g: g.group(1) + str(new.index(old[int(g.group(3))])) + ';', s)
    s = s.replace('public static final int ColorStateListItem_android_alpha',
                  'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_alpha' % new.index(LSTAR), 1)
    p.write_text(s)
