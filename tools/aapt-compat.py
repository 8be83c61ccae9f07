#!/usr/bin/env python3
"""Rewrites the aapt2-only syntax of an unpacked library's res/ folder so that aapt 10 reads it."""
import os
import re
import sys

res = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
macros = {}
MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
for p in files:
    if "/values" in p:
        with open(p, encoding="utf-8") as fh:
            for m in MACRO.finditer(fh.read()):
                macros[m.group(1)] = m.group(2).strip()
for p in files:
    with open(p, encoding="utf-8") as fh:
        s = fh.read()
    o = s
    if "/values" in p:
        s = MACRO.sub("", s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
        s = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', s)
        s = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", s)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
    else:
        s = s.replace('"@id/', '"@+id/')
    s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    if s != o:
        with open(p, "w", encoding="utf-8") as fh:
            fh.write(s)
