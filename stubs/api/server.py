#!/usr/bin/env python3
"""Stand-in for the app's HTTP API (the real server can't be had here): a small working
replacement that keeps real state in memory while it runs. Users are keyed by the uid in the bearer
token (an unsigned JWT from the sign-in stand-in, read without checking a signature); points keep
their author, status history, cleaner, active flag, before/after photos (stored and served back
here) and donations from payment intents; the leaderboard and stats are counted from that state.
Payment intents get made-up ids and charge nothing.

Usage: python3 stubs/api/server.py [--port 8080] [--role EMAIL_OR_UID=moderator ...]
It prints "listening on http://127.0.0.1:PORT/" once it is ready (--port 0 takes a free port)."""
import argparse, base64, json, re, threading, uuid
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

REWARDS = {"add_point": 10, "clean_point": 50, "visit_clean_point": 20}
STATUSES = (0, 10, 20, 30, 40, 50)
lock = threading.Lock()
users, points, photos, roles = {}, {}, {}, {}
counter = {"point": 0, "photo": 0, "payment": 0, "status": 0}


def now():
    return datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%S+00:00")


def next_id(kind):
    counter[kind] += 1
    return counter[kind]


class ApiError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status, self.message = status, message


def user_info(uid):
    u = users.get(uid)
    if u is None:
        return {"id": uid, "active": False}
    return {"id": uid, "display_name": u["display_name"], "photo_url": u["photo_url"], "role": u["role"], "active": True}


def scores():
    """Leaderboard points of every user with a profile, from what they added and cleaned."""
    table = {uid: 0 for uid in users}
    for p in points.values():
        if p["author"] in table:
            table[p["author"]] += REWARDS["add_point"]
        if p["cleaner"] in table and p["status"] in (40, 50):
            table[p["cleaner"]] += REWARDS["clean_point"]
    ranked = sorted(table.items(), key=lambda item: (-item[1], users[item[0]]["created_at"]))
    return {uid: (position, score) for position, (uid, score) in enumerate(ranked, 1)}


def donated(uid):
    return sum(pay["amount"] for p in points.values() for pay in p["payments"] if pay["user"] == uid) // 100 + \
        sum(amount for who, amount in general_donations if who == uid) // 100


general_donations = []


def user_v2(uid):
    u, (position, score) = users[uid], scores()[uid]
    return dict(user_info(uid), created_at=u["created_at"], provider=u["provider"], meta=u["meta"],
                last_logged_at=u["last_logged_at"], token=u["token"],
                stats={"leaderboard_position": position, "leaderboard_points": score, "donated": donated(uid)})


def user_v1(uid):
    data = user_v2(uid)
    data["stats"] = {"added": sum(p["author"] == uid for p in points.values()),
                     "cleaned": sum(p["cleaner"] == uid and p["status"] in (40, 50) for p in points.values()),
                     "leaderboard_position": data["stats"]["leaderboard_position"]}
    return data


def photo_url(base, photo_id):
    return f"{base}photos/{photo_id}.jpg"


def store_photo(data_b64):
    try:
        data = base64.b64decode(data_b64, validate=True)
    except (ValueError, TypeError):
        raise ApiError(400, "photo_base64 is not base64")
    photo_id = next_id("photo")
    photos[photo_id] = data
    return photo_id


def short_point(p):
    return {"id": p["id"], "status": p["status"], "lat": p["lat"], "long": p["long"], "status_changed_at": p["status_changed_at"]}


def list_point(p, base):
    before = [ph for ph in p["photos"] if ph["label"] == "before"]
    author = users.get(p["author"])
    return dict(short_point(p), photo_url=photo_url(base, before[0]["id"]) if before else None,
                author_photo_url=author["photo_url"] if author else None,
                donated=sum(pay["amount"] for pay in p["payments"]) // 100)


def detail(p, base):
    return {"id": p["id"], "created_at": p["created_at"], "author_id": user_info(p["author"]), "status": p["status"],
            "lat": p["lat"], "long": p["long"], "active": p["active"], "meta": {"type": []},
            "status_changed_at": p["status_changed_at"],
            "cleaner_id": user_info(p["cleaner"]) if p["cleaner"] else None,
            "point_photos": [{"id": ph["id"], "uploaded_at": ph["uploaded_at"], "point_id": p["id"], "author_id": ph["author"],
                              "photo_url": photo_url(base, ph["id"]), "thumbnail_url": photo_url(base, ph["id"]),
                              "label": ph["label"]} for ph in p["photos"]],
            "status_changes": p["history"],
            "payments": [{"id": pay["id"], "amount": pay["amount"], "currency": "eur",
                          "user_id": user_info(pay["user"]) if pay["user"] else None} for pay in p["payments"]]}


def set_status(p, status):
    p["status"], p["status_changed_at"] = status, now()
    p["history"].append({"id": next_id("status"), "status": status, "created_at": p["status_changed_at"]})


def banner(active):
    cleaned = sum(p["status"] in (40, 50) for p in active)
    return {"title": "Cleanups this season", "text": f"{cleaned} of {len(active)} points cleaned",
            "link": "https://greenstreets.example", "background_color": "#FF2E7D32", "text_color": "#FFFFFFFF"}


def point_of(pid):
    p = points.get(int(pid))
    if p is None or not p["active"]:
        raise ApiError(404, f"point {pid} not found")
    return p


def handle(method, path, uid, body, base):
    """Returns the response's data for the request, or raises ApiError."""
    def need_user():
        if uid is None:
            raise ApiError(401, "sign in first")
        if uid not in users:
            raise ApiError(404, "user not found")
        return users[uid]

    active = [p for p in points.values() if p["active"]]
    if (method, path) == ("POST", "v2/points/map"):
        return {"points": [short_point(p) for p in active], "banner": banner(active)}
    if (method, path) == ("POST", "v2/points/list"):
        query = (body.get("query") or "").strip().lower()
        found = [p for p in active if not query or query in str(p["id"]) or
                 query in (users.get(p["author"], {}).get("display_name") or "").lower()]
        counts = {str(s): sum(p["status"] == s for p in found) for s in STATUSES if s}
        statuses = body.get("statuses") or []
        return {"points": [list_point(p, base) for p in found if not statuses or p["status"] in statuses],
                "statuses_counts": counts, "banner": banner(active)}
    if (method, path) == ("GET", "v2/points/mine"):
        need_user()
        return {"points": [list_point(p, base) for p in active if p["author"] == uid]}
    if m := re.fullmatch(r"v1/points/detail/(\d+)", path):
        return detail(point_of(m[1]), base)
    if (method, path) == ("POST", "v2/points"):
        need_user()
        if not isinstance(body.get("lat"), (int, float)) or not isinstance(body.get("long"), (int, float)):
            raise ApiError(400, "lat and long are required")
        pid, created = next_id("point"), now()
        p = {"id": pid, "created_at": created, "author": uid, "status": 10, "lat": body["lat"], "long": body["long"],
             "active": True, "status_changed_at": created, "cleaner": None, "photos": [], "payments": [],
             "history": [{"id": next_id("status"), "status": 10, "created_at": created}]}
        if body.get("photo_base64"):
            p["photos"].append({"id": store_photo(body["photo_base64"]), "uploaded_at": created, "author": uid, "label": "before"})
        points[pid] = p
        return detail(p, base)
    if m := re.fullmatch(r"v1/points/status/(\d+)", path):
        if need_user()["role"] == "basic":
            raise ApiError(403, "only moderators and cleaners change a point's status")
        status = body.get("status")
        if status not in STATUSES:
            raise ApiError(400, f"unknown status {status}")
        p = point_of(m[1])
        set_status(p, status)
        return detail(p, base)
    if m := re.fullmatch(r"v1/points/deactivate/(\d+)", path):
        p, user = point_of(m[1]), need_user()
        if p["author"] != uid and user["role"] not in ("moderator", "admin"):
            raise ApiError(403, "only the author or a moderator removes a point")
        p["active"] = False
        set_status(p, 0)
        return None
    if m := re.fullmatch(r"v1/points/cleanup/(\d+)", path):
        need_user()
        p = point_of(m[1])
        if body.get("photo_base64"):
            p["photos"].append({"id": store_photo(body["photo_base64"]), "uploaded_at": now(), "author": uid, "label": "after"})
        p["cleaner"] = uid
        set_status(p, 40)
        return None
    if (method, path) == ("GET", "v2/leaderboard"):
        ranking = sorted(scores().items(), key=lambda item: item[1][0])
        shown = [item for item in ranking if item[1][0] <= 10 or item[0] == uid]
        return {"leaders": [{"id": who, "position": pos, "name": users[who]["display_name"], "photo_url": users[who]["photo_url"],
                             "points": score, "is_me": who == uid} for who, (pos, score) in shown],
                "meta": {"label": f"Season {datetime.now(timezone.utc).year}", "rewards": REWARDS}}
    if m := re.fullmatch(r"v1/users/detail/([^/]+)", path):
        if m[1] not in users:
            raise ApiError(404, "user not found")
        data = user_v2(m[1])
        return {key: data[key] for key in ("id", "display_name", "photo_url", "meta", "role", "stats")}
    if (method, path) == ("POST", "v1/payments/intent"):
        amount = body.get("amount")
        if not isinstance(amount, int) or amount < 10:
            raise ApiError(400, "the amount is at least 10")
        payment = {"id": next_id("payment"), "amount": amount * 100, "user": uid if uid in users else None}
        if body.get("pointId") is not None:
            point_of(body["pointId"])["payments"].append(payment)
        else:
            general_donations.append((payment["user"], payment["amount"]))
        key = uuid.uuid4().hex
        return {"paymentIntent": f"pi_{key}_secret_{uuid.uuid4().hex[:12]}", "ephemeralKey": f"ek_test_{key}",
                "customer": f"cus_{(uid or 'guest')[:14]}", "publishableKey": "pk_test_localstandin"}
    if (method, path) == ("GET", "v2/users/me"):
        need_user()
        users[uid]["last_logged_at"] = now()
        return user_v2(uid)
    if (method, path) == ("POST", "v1/users/me"):
        if uid is None:
            raise ApiError(401, "sign in first")
        meta = body.get("meta") or {}
        u = users.setdefault(uid, {"created_at": now(), "token": None, "last_logged_at": now(), "photo_url": None,
                                   "role": roles.get(uid) or roles.get(meta.get("email")) or "basic"})
        u.update(display_name=body.get("display_name"), provider=body.get("provider"), meta=meta)
        if body.get("photo_base64"):
            u["photo_url"] = photo_url(base, store_photo(body["photo_base64"]))
        elif body.get("photo_url"):
            u["photo_url"] = body["photo_url"]
        return user_v1(uid)
    if (method, path) == ("DELETE", "v1/users/me"):
        need_user()
        del users[uid]
        return None
    if (method, path) == ("POST", "v1/users/me/token"):
        need_user()["token"] = body.get("token")
        return None
    raise ApiError(404, f"no endpoint {method} /{path}")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def send(self, status, payload, content_type="application/json", headers=()):
        data = payload if isinstance(payload, bytes) else json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        for header in headers:
            self.send_header(*header)
        self.end_headers()
        self.wfile.write(data)

    def caller(self):
        auth = self.headers.get("Authorization")
        if not auth:
            return None
        try:
            scheme, token = auth.split(" ", 1)
            part = token.split(".")[1]
            uid = json.loads(base64.urlsafe_b64decode(part + "=" * (-len(part) % 4)))["user_id"]
            if scheme.lower() != "bearer" or not isinstance(uid, str) or not uid:
                raise ValueError
            return uid
        except (ValueError, IndexError, KeyError, TypeError):
            raise ApiError(401, "bad token")

    def serve(self, method):
        path = self.path.split("?")[0].strip("/")
        if method == "GET" and (m := re.fullmatch(r"photos/(\d+)\.jpg", path)):
            with lock:
                data = photos.get(int(m[1]))
            return self.send(200, data, "image/jpeg") if data is not None else self.send(404, {"status": "error", "code": 404, "message": "no photo"})
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            body = json.loads(raw) if raw.strip() else {}
            if not isinstance(body, dict):
                raise ApiError(400, "the body is not a JSON object")
            with lock:
                data = handle(method, path, self.caller(), body, f"http://{self.headers.get('Host')}/")
            self.send(200, {"status": "ok", "data": data})
        except json.JSONDecodeError:
            self.send(400, {"status": "error", "code": 400, "message": "the body is not JSON"})
        except ApiError as e:
            headers = [("WWW-Authenticate", "Bearer")] if e.status == 401 else []
            self.send(e.status, {"status": "error", "code": e.status, "message": e.message}, headers=headers)

    def do_GET(self):
        self.serve("GET")

    def do_POST(self):
        self.serve("POST")

    def do_DELETE(self):
        self.serve("DELETE")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--role", action="append", default=[], help="EMAIL_OR_UID=moderator|admin|cleaner|cleaner-manager")
    args = parser.parse_args()
    for item in args.role:
        who, role = item.split("=", 1)
        roles[who] = role
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"listening on http://127.0.0.1:{server.server_port}/", flush=True)
    server.serve_forever()
