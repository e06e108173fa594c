#!/usr/bin/env python3
"""Creates the placeholder files that the data JSON refers to (data/files/).

Every string value of the form "files/<name>" in data/**/*.json gets a file:
  *.png  a small solid-colour PNG, one distinct colour per file
  *.wav  one second of silence (8 kHz, 8-bit mono)
Standard library only. Run from anywhere: python3 stubs/content-server/make_files.py
"""
import colorsys, json, pathlib, struct, wave, zlib

DATA = pathlib.Path(__file__).resolve().parent / "data"
FILES = DATA / "files"


def referenced():
    names = set()

    def walk(v):
        if isinstance(v, dict):
            for x in v.values():
                walk(x)
        elif isinstance(v, list):
            for x in v:
                walk(x)
        elif isinstance(v, str) and v.startswith("files/"):
            names.add(v[len("files/"):])

    for p in DATA.rglob("*.json"):
        walk(json.loads(p.read_text()))
    return sorted(names)


def size_for(name):
    if name.startswith(("cover-", "page-")):
        return 60, 80
    if name.startswith("banner-"):
        return (160, 60) if "landscape" in name else (120, 60)
    if name.startswith("topbar-"):
        return 80, 20
    return 64, 64


def png(path, w, h, rgb):
    row = b"\x00" + bytes(rgb) * w
    raw = zlib.compress(row * h, 9)

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    path.write_bytes(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
                     + chunk(b"IDAT", raw) + chunk(b"IEND", b""))


def silent_wav(path, seconds=1, rate=8000):
    with wave.open(str(path), "wb") as f:
        f.setnchannels(1)
        f.setsampwidth(1)
        f.setframerate(rate)
        f.writeframes(b"\x80" * rate * seconds)


def main():
    FILES.mkdir(parents=True, exist_ok=True)
    names = referenced()
    pngs = [n for n in names if n.endswith(".png")]
    seen = set()
    for i, name in enumerate(pngs):
        # golden-ratio hue steps with alternating lightness give well-spread, distinct colours
        h = (i * 0.618033988749895) % 1.0
        l = (0.35, 0.5, 0.65)[i % 3]
        rgb = tuple(round(c * 255) for c in colorsys.hls_to_rgb(h, l, 0.6))
        assert rgb not in seen, name
        seen.add(rgb)
        png(FILES / name, *size_for(name), rgb)
    for name in names:
        if name.endswith(".wav"):
            silent_wav(FILES / name)
    print(f"{len(pngs)} images, {len(names) - len(pngs)} audio files in {FILES}")


if __name__ == "__main__":
    main()
