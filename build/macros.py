# aapt 1 knows no <macro>: puts each macro's value in place of its @macro/ references, then drops it.
import os, re, sys
root = sys.argv[1]
values = os.path.join(root, "values", "values.xml")
text = open(values).read()
macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
for folder, _, names in os.walk(root):
    for name in names:
        path = os.path.join(folder, name)
        if not name.endswith(".xml"):
            continue
        data = open(path).read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', data)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
        if new != data:
            open(path, "w").write(new)
